/*
 * Switches the house loan screen to tab type 3 and updates the visible rows. Unlike the other two
 * tabs, it selects no rate and refreshes nothing.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.view.View;

final class LoadHouseTypeThreeListener implements View.OnClickListener {
    final LoadHouseActivity activity;

    LoadHouseTypeThreeListener(LoadHouseActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        this.activity.tabType = 3;
        this.activity.showLoanTypeRows();
    }
}
