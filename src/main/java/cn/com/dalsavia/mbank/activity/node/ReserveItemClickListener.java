/*
 * Handles a tap on the reserve button of a queue service row, and only while the activity's
 * session is initialized. For VIP services it shows a dialog of the account numbers, and
 * VipCardDialogListener finishes the booking. For other services it builds the submitReserve2Queue
 * URL and shows the loading indicator. It then sends the URL and service name to the activity's
 * loadHandler as message 2.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.com.dalsavia.mbank.utils.DialogUtils;
import cn.com.brinevik.mbank.http.ServiceTypeInfo;
import cn.com.brinevik.mbank.location.ServerUrls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

// 预约点击事件处理器
final class ReserveItemClickListener implements View.OnClickListener {
    private final int position;
    private final ServiceTypeInfo info;
    final /* synthetic */ QueueListAdapter parent;

    ReserveItemClickListener(QueueListAdapter adapter, int i, ServiceTypeInfo serviceTypeInfo) {
        this.parent = adapter;
        this.position = i;
        this.info = serviceTypeInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String encode;
        // With no initialized session the tap is ignored without any message.
        if (this.parent.activity.session.isInitialized()) {
            if (this.info.isVip()) {
                // VIP客户处理
                AlertDialog.Builder builder = new AlertDialog.Builder(this.parent.activity.context);
                // The list is copied in order, so dialog item i is account number i.
                String[] temp = new String[this.parent.activity.accountNumbers.size()];
                for (int i = 0; i < this.parent.activity.accountNumbers.size(); i++) {
                    temp[i] = (String) this.parent.activity.accountNumbers.get(i);
                }
                builder.setItems(temp, new VipCardDialogListener(this, info));
                DialogUtils.showDialog(this.parent.activity.activity, builder);
            } else {
                // 普通客户处理
                encode = "";

                try {
                    // Only the service name is URL-encoded; the other values go into the URL as
                    // they are.
                    encode = URLEncoder.encode(this.info.getServiceName(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // 编码失败时使用空的服务名
                }

                // String.replace swaps every occurrence of each placeholder, and it throws on a
                // null value. Every field used here must therefore be set.
                String url = ServerUrls.getTransUrl("submitReserve2Queue")
                        .replace("@bookId", this.parent.activity.bookId)
                        .replace("@orgId", this.parent.activity.iorgId)
                        .replace("@serviceName", encode)
                        .replace("@strSign", this.info.getStrSign())
                        .replace("@orgNum", this.parent.activity.orgNum)
                        .replace("@serviceId", this.info.getServiceId());

                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("serviceName", this.info.getServiceName());

                // The bundle carries "url" and "serviceName"; what 2 selects the reservation
                // branch in loadHandler.
                Message message = this.parent.activity.loadHandler.obtainMessage();
                message.what = 2;
                message.setData(bundle);
                this.parent.activity.showDefaultLoading();
                this.parent.activity.loadHandler.sendMessage(message);
            }
        }
    }
}
