package cn.com.dalsavia.mbank.activity.financialassistant;

import android.view.View;

import cn.com.dalsavia.mbank.R;

final class RepayTypeOneClickListener implements View.OnClickListener {
 final LoadHouseActivity activity;

 RepayTypeOneClickListener(LoadHouseActivity activity) {
  this.activity = activity;
  
 }

 public final void onClick(View v) {
  // rateType12 must change before refreshResults reads it; the backgrounds mark option one as
  // checked.
  this.activity.rateType12 = 1;
  activity.findViewById(R.id.txtRepayType_12_1).setBackgroundResource(R.drawable.gouxuan2);
  activity.findViewById(R.id.txtRepayType_12_2).setBackgroundResource(R.drawable.daikuanbg);
  LoadHouseActivity.refreshResults(activity);
 }
}
