/*
 * Closes the dialog whose button was pressed, whichever button it was.
 */
package cn.com.dalsavia.mbank.utils;

import android.content.DialogInterface;

final class DialogDismissListener
  implements DialogInterface.OnClickListener
{
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
