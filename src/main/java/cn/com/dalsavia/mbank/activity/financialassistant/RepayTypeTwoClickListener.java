package cn.com.dalsavia.mbank.activity.financialassistant;

import android.view.View;

import cn.com.dalsavia.mbank.R;

final class RepayTypeTwoClickListener implements View.OnClickListener {
 final LoadHouseActivity activity;

 RepayTypeTwoClickListener(LoadHouseActivity activity) {
  this.activity = activity;
  
 }

 public final void onClick(View v) {
  // rateType12 must change before refreshResults reads it; the backgrounds mark option two as
  // checked.
  this.activity.rateType12 = 2;
  activity.findViewById(R.id.txtRepayType_12_1).setBackgroundResource(R.drawable.daikuanbg);
  activity.findViewById(R.id.txtRepayType_12_2).setBackgroundResource(R.drawable.gouxuan2);
  LoadHouseActivity.refreshResults(activity);
 }
}
