/*
 * Opens LoadRateListActivity for a result. It passes loadType 1 or 2 to match tabType; any other
 * tabType sends no loadType extra.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.content.Intent;
import android.view.View;

final class LoadRateListClickListener implements View.OnClickListener {
 final LoadHouseActivity activity;

 LoadRateListClickListener(LoadHouseActivity activity) {
  this.activity = activity;
  
 }

 public final void onClick(View v) {
  Intent intent = new Intent(activity.activity, LoadRateListActivity.class);
     if(activity.tabType == 1)
      intent.putExtra("loadType",1);
     else if(activity.tabType == 2)
      intent.putExtra("loadType",2);
     // RateListFirstClickListener and RateListSecondClickListener also use request code 1, so a
     // returned result cannot be told apart by request code alone.
     activity.startActivityForResult(intent, 1);
 }
}
