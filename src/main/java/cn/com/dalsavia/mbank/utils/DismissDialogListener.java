/*
 * Dismisses the dialog on any button press; showAlertWithTitle in DialogUtils uses it.
 */
package cn.com.dalsavia.mbank.utils;

import android.content.DialogInterface;

final class DismissDialogListener
  implements DialogInterface.OnClickListener
{
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
