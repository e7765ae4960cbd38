/*
 * Shows the save-whole screen's termDialog when the attached view is clicked.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.view.View;

final class SaveWholeDialogClickListener implements View.OnClickListener {
   final SaveWholeActivity saveWholeActivity;

   SaveWholeDialogClickListener(SaveWholeActivity saveWholeActivity) {
      this.saveWholeActivity = saveWholeActivity;
   }

   public final void onClick(View v) {
      this.saveWholeActivity.termDialog.show();
   }
}
