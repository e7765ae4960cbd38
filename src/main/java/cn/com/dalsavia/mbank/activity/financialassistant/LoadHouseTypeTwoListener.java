/*
 * Switches the house loan screen to tab type 2. It updates the visible rows, shows the last entry
 * of fundRates through showRate12, and refreshes the results.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.view.View;

final class LoadHouseTypeTwoListener implements View.OnClickListener {
    final LoadHouseActivity activity;

    LoadHouseTypeTwoListener(LoadHouseActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        this.activity.tabType = 2;
        this.activity.showLoanTypeRows();
        // The index is size minus one, so an empty fundRates passes -1.
        this.activity.showRate12(LoadHouseActivity.fundRates.size() - 1);
        LoadHouseActivity.refreshResults(this.activity);
    }
}
