/*
 * Recalculates the loan results on each text change by calling two static helpers of
 * LoadHouseActivity.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.text.Editable;
import android.text.TextWatcher;

final class LoanAmountWatcher implements TextWatcher{
 final LoadHouseActivity activity;

 LoanAmountWatcher(LoadHouseActivity activity) {
  this.activity = activity;
  
 }

 public final void afterTextChanged(Editable arg0) {
  
 }

 public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
   
 }

 public final void onTextChanged(CharSequence arg0, int arg1, int arg2,
   int arg3) {
    // Every change to the text runs updateTotalMonths12 first and then refreshResults.
    LoadHouseActivity.updateTotalMonths12(activity);
    // The before and after callbacks are empty, so this runs for every keystroke and for every
    // programmatic setText on the watched field.
    LoadHouseActivity.refreshResults(activity);
 }
}
