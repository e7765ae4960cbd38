/*
 * Selects the second repayment option on the house loan screen. It sets rateType3 to 2, gives
 * txtRepayType_3_2 the gouxuan2 background and txtRepayType_3_1 the daikuanbg background, then
 * refreshes the rate view.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.view.View;

import cn.com.dalsavia.mbank.R;

final class LoadHouseRepayType2Listener implements View.OnClickListener {
    final LoadHouseActivity activity;

    LoadHouseRepayType2Listener(LoadHouseActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        this.activity.rateType3 = 2;
        this.activity.findViewById(R.id.txtRepayType_3_1).setBackgroundResource(R.drawable.daikuanbg);
        this.activity.findViewById(R.id.txtRepayType_3_2).setBackgroundResource(R.drawable.gouxuan2);
        // The refresh runs last so that it reads the new rateType3.
        LoadHouseActivity.refreshRateView(this.activity);
    }
}
