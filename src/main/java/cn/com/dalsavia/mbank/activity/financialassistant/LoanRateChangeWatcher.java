/*
 * Keeps the rate view in step with its field by running two LoadHouseActivity helpers on each text
 * change.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.text.Editable;
import android.text.TextWatcher;

final class LoanRateChangeWatcher implements TextWatcher{
 final LoadHouseActivity activity;

 LoanRateChangeWatcher(LoadHouseActivity activity) {
  this.activity = activity;
  
 }

 public final void afterTextChanged(Editable arg0) {
  
 }

 public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
   
 }

 public final void onTextChanged(CharSequence arg0, int arg1, int arg2,
   int arg3) {
  // Same order as LoanPeriodWatcher: updateTotalMonths3 first, then refreshRateView.
  LoadHouseActivity.updateTotalMonths3(activity);
  // Nothing filters or delays the call, so every change, including text set by code, triggers the
  // recalculation.
  LoadHouseActivity.refreshRateView(activity);
 }
}
