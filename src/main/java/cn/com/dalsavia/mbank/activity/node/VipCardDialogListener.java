/*
 * Finishes a VIP reservation after a card is picked. It reads the AccountCard at the picked index
 * from ServiceTypeInfo.getServiceList() and builds the submitReserve2QueueVip URL with booking,
 * org, service and card fields. It then sends the URL to loadHandler as message 2, the same
 * message the non-VIP path uses.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

import cn.com.brinevik.mbank.http.AccountCard;
import cn.com.brinevik.mbank.http.ServiceTypeInfo;
import cn.com.brinevik.mbank.location.ServerUrls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

// VIP卡片选择监听器
final class VipCardDialogListener implements DialogInterface.OnClickListener {
    private final ServiceTypeInfo info;
    final /* synthetic */ ReserveItemClickListener parent;

    VipCardDialogListener(ReserveItemClickListener reserveItemClickListener, ServiceTypeInfo serviceTypeInfo) {
        this.parent = reserveItemClickListener;
        this.info = serviceTypeInfo;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog rows come from accountNumbers, but the card is read from getServiceList() by
        // the same index. Both lists must therefore match in order and length.
        AccountCard card = (AccountCard) ServiceTypeInfo.getServiceList().get(i);
        String encode = "";
        try {
            encode = URLEncoder.encode(this.info.getServiceName(), "UTF-8");
        } catch (UnsupportedEncodingException unused) {
            // 编码失败时使用空的服务名
        }
        // card.accountNo fills "@cardNum" and card.openSubBranch fills "@custBank". Any null value
        // makes String.replace throw.
        String replace = ServerUrls.getTransUrl("submitReserve2QueueVip").replace("@bookId", this.parent.parent.activity.bookId).replace("@orgId", this.parent.parent.activity.iorgId).replace("@serviceName", encode).replace("@strSign", this.info.getStrSign()).replace("@serviceId", this.info.getServiceId()).replace("@cardNum", card.accountNo).replace("@orgNum", this.parent.parent.activity.orgNum).replace("@custBank", card.openSubBranch);
        Bundle bundle = new Bundle();
        bundle.putString("url", replace);
        bundle.putString("serviceName", this.info.getServiceName());
        // The activity is reached through two parents: this listener's ReserveItemClickListener,
        // then its QueueListAdapter.
        Message obtainMessage = this.parent.parent.activity.loadHandler.obtainMessage();
        obtainMessage.what = 2;
        obtainMessage.setData(bundle);
        this.parent.parent.activity.showDefaultLoading();
        this.parent.parent.activity.loadHandler.sendMessage(obtainMessage);
    }
}
