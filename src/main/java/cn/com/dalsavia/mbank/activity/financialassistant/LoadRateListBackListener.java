/*
 * Closes the rate list screen on click by calling finish on the activity object held in the
 * LoadRateListActivity's activity field.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.view.View;

final class LoadRateListBackListener implements View.OnClickListener {
    final LoadRateListActivity activity;

    LoadRateListBackListener(LoadRateListActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        this.activity.activity.finish();
    }
}
