/*
 * Click listener that hands any click to NodeDetailActivity.submitNodeInfo for the activity it was
 * built with; the clicked view itself is not used.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.view.View;

final class NodeDetailClickListener
    implements android.view.View.OnClickListener
{

    final NodeDetailActivity activity;

    NodeDetailClickListener(NodeDetailActivity paramNodeDetailActivity)
    {
        activity = paramNodeDetailActivity;
    }

    @Override
    public final void onClick(View paramView)
    {
        NodeDetailActivity.submitNodeInfo(activity);
    }
}
