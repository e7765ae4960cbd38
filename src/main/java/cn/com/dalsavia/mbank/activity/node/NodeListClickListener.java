/*
 * Routes clicks on the site list screen's controls: the query type and node type rows or texts
 * open their dialogs, and the area row or text opens NodeSearchActivity for a result. The waiting
 * image and refresh row restart the query from page 1. A restart builds a new NodeQueryHandler on
 * handlerThread's looper and posts an empty message to it, so the network work runs off the main
 * thread.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.view.View;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.config.AppConfig;

/** 功能,类说明点击事件   */
final class NodeListClickListener implements View.OnClickListener {
    final BankSiteListActivity activity;

    NodeListClickListener(BankSiteListActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Ids not listed here fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.nodeQueryTypeRL:

                activity.showQueryTypeDialog();
                break;
            case R.id.areaRL:

                // The current area goes along as currentQueryArea, and the search screen's answer
                // comes back with request code 100. The transition animation is turned off.
                activity.intent.putExtra("currentQueryArea",
                        activity.areaName);
                activity.intent.setClassName(AppConfig.appPackage,
                        "cn.com.dalsavia.mbank.activity.node.NodeSearchActivity");
                activity.startActivityForResult(activity.intent, 100);
                activity.overridePendingTransition(0, 0);
                break;
            case R.id.nodeTypeRL:

                activity.showNodeTypeDialog();
                break;

            case R.id.nodeQueryTypeText:

                activity.showQueryTypeDialog();
                break;

            case R.id.areaText:

                activity.intent.putExtra("currentQueryArea",
                        activity.areaName);
                activity.intent.setClassName(AppConfig.appPackage,
                        "cn.com.dalsavia.mbank.activity.node.NodeSearchActivity");
                activity.startActivityForResult(activity.intent, 100);
                activity.overridePendingTransition(0, 0);
                break;
            case R.id.waittingImage:

                // The list is cleared and page reset to 1 first, because NodeQueryHandler appends
                // each page to items5 rather than replacing it.
                activity.items5.clear();
                activity.page = 1;
                activity.showDefaultLoading();

                // The handler copies bankTypeIndex when it is built, so a type chosen later needs
                // a new handler. Page 1 is what NodeQueryHandler substitutes for @pageNo.
                BankSiteListActivity.requestLocationIfReady(activity);
                activity.queryHandler = new NodeQueryHandler(activity,
                        activity.bankTypeIndex, activity.handlerThread
                        .getLooper());
                activity.message = activity.queryHandler.obtainMessage();
                if (activity.message != null)
                    activity.message.sendToTarget();
                break;
            case R.id.refreshRL:

                activity.items5.clear();
                activity.page = 1;
                activity.showDefaultLoading();
                BankSiteListActivity.requestLocationIfReady(activity);
                activity.queryHandler = new NodeQueryHandler(activity,
                        activity.bankTypeIndex, activity.handlerThread
                        .getLooper());
                activity.message = activity.queryHandler.obtainMessage();
                if (activity.message != null)
                    activity.message.sendToTarget();
                break;

            case R.id.nodeTypeText:

                activity.showNodeTypeDialog();

        }
    }

}
