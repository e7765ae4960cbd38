/*
 * Starts LoadRateListActivity for a result, passing loadType 3 and rateType 2.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.content.Intent;
import android.view.View;

final class RateListSecondClickListener implements View.OnClickListener {
 final LoadHouseActivity activity;

 RateListSecondClickListener(LoadHouseActivity activity) {
  this.activity = activity;
  
 }

 public final void onClick(View v) {
  //利率查询
  Intent intent = new Intent(activity.activity, LoadRateListActivity.class);
  intent.putExtra("loadType",3);
  // Only rateType differs from RateListFirstClickListener; both use request code 1.
  intent.putExtra("rateType",2);
  activity.startActivityForResult(intent, 1);
 }
}
