/*
 * Confirms the node type dialog: it shows the chosen type's label, clears the current results and
 * starts a new query for that type on the background looper, then dismisses the dialog.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.DialogInterface;
import android.os.Message;

import cn.com.dalsavia.mbank.R;

/** 功能,类说明搜索网点点击确定按钮  */
final class NodeTypeConfirmListener implements DialogInterface.OnClickListener {

    final BankSiteListActivity activity;
    NodeTypeConfirmListener(BankSiteListActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // 获取点击对话框的id
        int index = NodeTypeConfirmListener.this.activity.bankTypeIndex;
        String tag = NodeTypeConfirmListener.this.activity.tag;
        String idLog = "网点类型对话框id:" + index;
        String type = NodeTypeConfirmListener.this.activity
                .getResources().getStringArray(R.array.bank_type)[index];
        // 显示所选择的网点类型
        NodeTypeConfirmListener.this.activity.nodeTypeText
                .setText(type);

        tag = NodeTypeConfirmListener.this.activity.tag;
        String typeLog = "网点类型对话框type:" + type;
        BankSiteListActivity.clearResults(NodeTypeConfirmListener.this.activity);
        NodeTypeConfirmListener.this.activity.showDefaultLoading();
        // This handler is kept only in a local variable, not in activity.queryHandler, and it
        // copies bankTypeIndex when it is built.
        NodeQueryHandler queryHandler = new NodeQueryHandler(
                NodeTypeConfirmListener.this.activity,
                NodeTypeConfirmListener.this.activity.bankTypeIndex,
                NodeTypeConfirmListener.this.activity.handlerThread.getLooper());
        Message queryMessage = queryHandler.obtainMessage();
        queryMessage.sendToTarget();
        dialog.dismiss();
    }
}
