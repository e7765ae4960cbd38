/*
 * Applies NodeQueryHandler's results to the site list on the main thread. It appends each page to
 * items5, refreshes the adapter, and uses the counts stored in network to decide whether the
 * load-more footer stays visible. Empty or failed loads end in either an all-loaded toast or a
 * no-data alert. Codes 1, 2 and 3 all dismiss the loading indicator.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.utils.DialogUtils;

import java.util.List;

/** 功能,类说明网点请求结果处理handler*/
final class NodeListResultHandler extends Handler {
    final BankSiteListActivity activity;
    NodeListResultHandler(BankSiteListActivity activity) {
        this.activity = activity;
    }
    /**
     * Receives result codes from NodeQueryHandler: 1 with a page of records to append, 2 when
     * parsing gave nothing, 3 after an exception.
     */
    public final void handleMessage(Message message) {
        int total, errorCode;
        switch (message.what) {
            case 2:
                // 发生错误
                activity.adapter.notifyDataSetChanged();
                // errorCode holds the page size from the last page that parsed, because
                // NodeQueryHandler sets it only on success. If it equals the number of records
                // already shown, say 20 and 20, the list counts as complete and a visible footer
                // is hidden with a toast. Otherwise the footer is hidden and a no-data alert is
                // shown.
                errorCode = activity.network.getErrorCode();
                if (errorCode == activity.items5.size()) {
                    if (activity.moreLayout.getVisibility() == View.VISIBLE) {
                        activity.moreLayout.setVisibility(View.GONE);
                        Toast.makeText(BankSiteListActivity.instance, "数据已全部加载完!",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    activity.moreLayout.setVisibility(View.GONE);
                    DialogUtils.showAlert(BankSiteListActivity.instance,
                            "没有查询到数据!");
                }

                activity.dismissLoading();
                break;
            case 1:
                activity.items5.addAll((List) message.obj);
                activity.adapter.notifyDataSetChanged();

                // total comes from the parsed totalCount; above 1 the footer is shown, and this
                // case never hides it.
                total = activity.network.getTotal();
                String tag = activity.tag;

                String totalLog = "totalPageCount： ---" + total;

                // 表示还有下一页可加载
                if ((total > 1)
                        && (activity.moreLayout.getVisibility() == View.GONE)) {
                    activity.moreLayout.setVisibility(View.VISIBLE);
                }
                activity.dismissLoading();

                break;
            case 3:
                activity.adapter.notifyDataSetChanged();
                // Code 3 follows an exception and compares against SessionState's error code
                // instead of network's.
                errorCode = SessionState.getInstance().getErrorCode();
                if (errorCode == activity.items5.size()) {
                    if (activity.moreLayout.getVisibility() == View.VISIBLE) {
                        activity.moreLayout.setVisibility(View.GONE);
                        Toast.makeText(BankSiteListActivity.instance, "数据已全部加载完!",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    activity.moreLayout.setVisibility(View.GONE);
                    DialogUtils.showAlert(BankSiteListActivity.instance,
                            "没有查询到数据!");
                }

                activity.dismissLoading();
                break;
        }
    }
}
