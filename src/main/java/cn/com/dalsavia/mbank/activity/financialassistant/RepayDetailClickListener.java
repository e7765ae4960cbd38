/*
 * Opens LoadRepayDetailListActivity with no extras and without expecting a result, so this intent
 * passes no data to that screen.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.content.Intent;
import android.view.View;

final class RepayDetailClickListener implements View.OnClickListener {
 final LoadHouseActivity activity;

 RepayDetailClickListener(LoadHouseActivity activity) {
  this.activity = activity;
  
 }

 public final void onClick(View v) {
  //试算结果页面
     Intent intent = new Intent(activity.activity, LoadRepayDetailListActivity.class);    
     activity.startActivity(intent);
 }
}
