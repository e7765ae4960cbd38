/*
 * Builds alert dialogs whose single confirm button only dismisses them. They cannot be closed by
 * Back or an outside touch, and none is shown for a null or finishing activity.
 */
package cn.com.dalsavia.mbank.utils;

import android.app.Activity;
import android.app.AlertDialog;

public final class DialogUtils
{
  public static void showAlert(Activity activity, String message)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle("温馨提示");
    builder.setCancelable(false);
    builder.setMessage(message);
    builder.setPositiveButton("确定", new DialogDismissListener());
    AlertDialog dialog = builder.create();
    dialog.setCanceledOnTouchOutside(false);
    // Only the show call is guarded; the dialog is built either way.
    if ((activity != null) && (!activity.isFinishing())) {
      dialog.show();
    }
  }

  public static void showAlertWithTitle(Activity activity, String title, String message)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(title);
    builder.setCancelable(false);
    builder.setMessage(message);
    builder.setPositiveButton("确定", new DismissDialogListener());
    AlertDialog dialog = builder.create();
    dialog.setCanceledOnTouchOutside(false);
    if ((activity != null) && (!activity.isFinishing())) {
      dialog.show();
    }
  }

  public static void showDialog(Activity activity, AlertDialog.Builder builder)
  {
    // builder.show creates and shows the dialog in one step, keeping whatever settings the caller
    // gave the builder.
    if ((activity != null) && (!activity.isFinishing()))
      builder.show();
  }
}
