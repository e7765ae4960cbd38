/*
 * Switches the house loan screen to tab type 1. It updates the visible rows, shows the last entry
 * of commercialRates through showRate12, and refreshes the results.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.view.View;

final class LoadHouseTypeOneListener implements View.OnClickListener {
    final LoadHouseActivity activity;

    LoadHouseTypeOneListener(LoadHouseActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        this.activity.tabType = 1;
        this.activity.showLoanTypeRows();
        // The index is size minus one, so an empty commercialRates passes -1.
        this.activity.showRate12(LoadHouseActivity.commercialRates.size() - 1);
        LoadHouseActivity.refreshResults(this.activity);
    }
}
