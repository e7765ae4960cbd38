/*
 * Resets the deposit activity's unusedIndex to 0 when the dialog's positive button is pressed, so
 * DepositDateAlertWatcher can show its date alert again.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.content.DialogInterface;

final class AlertOkClickListener implements DialogInterface.OnClickListener {
   final DepositDateAlertWatcher alertWatcher;

   AlertOkClickListener(DepositDateAlertWatcher alertWatcher) {
      this.alertWatcher = alertWatcher;
   }

   public final void onClick(DialogInterface dialog, int which) {
      this.alertWatcher.depositActivity.unusedIndex = 0;
   }
}
