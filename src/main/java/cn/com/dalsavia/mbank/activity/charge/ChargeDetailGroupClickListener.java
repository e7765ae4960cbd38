/*
 * Group click listener for the charge detail list. It returns true to mark each group click as
 * handled, so the ExpandableListView neither collapses nor expands the group and the groups stay
 * open.
 */
package cn.com.dalsavia.mbank.activity.charge;

import android.view.View;
import android.widget.ExpandableListView;

final class ChargeDetailGroupClickListener implements ExpandableListView.OnGroupClickListener
{
	final ChargeDetailView view;

	ChargeDetailGroupClickListener(ChargeDetailView parent)
	{
		this.view = parent;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
	{
		return true;
	}
}
