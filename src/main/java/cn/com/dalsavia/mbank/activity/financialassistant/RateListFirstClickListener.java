/*
 * Opens LoadRateListActivity for a result with loadType 3 and rateType 1, using request code 1.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.content.Intent;
import android.view.View;

final class RateListFirstClickListener implements View.OnClickListener {
 final LoadHouseActivity activity;

 RateListFirstClickListener(LoadHouseActivity activity) {
  this.activity = activity;
  
 }

 public final void onClick(View v) {
  //利率选择
  Intent intent = new Intent(activity.activity, LoadRateListActivity.class);
  // loadType 3 separates this launch from the 1 and 2 sent by LoadRateListClickListener; rateType
  // 1 separates it from RateListSecondClickListener.
  intent.putExtra("loadType",3);
  intent.putExtra("rateType",1);
  activity.startActivityForResult(intent, 1);
 }
}
