/*
 * Updates the rate view after each text change of its field by calling LoadHouseActivity's static
 * helpers with the activity.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.text.Editable;
import android.text.TextWatcher;

final class LoanPeriodWatcher  implements TextWatcher{
 final LoadHouseActivity activity;

 LoanPeriodWatcher(LoadHouseActivity activity) {
  this.activity = activity;
  
 }

 public final void afterTextChanged(Editable arg0) {
  
 }

 public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
   
 }

 public final void onTextChanged(CharSequence arg0, int arg1, int arg2,
   int arg3) {
  // Each change runs updateTotalMonths3 first and then refreshRateView.
  LoadHouseActivity.updateTotalMonths3(activity);
  // This runs for typed and programmatic changes alike, because the other two TextWatcher
  // callbacks do nothing.
  LoadHouseActivity.refreshRateView(activity);
 }
}
