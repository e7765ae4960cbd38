/*
 * Shows toasts with a long duration, either centered or at the default position.
 */
package cn.com.dalsavia.mbank.utils;

import android.content.Context;
import android.widget.Toast;

public abstract class ToastUtils
{
  static Toast toast = null;

  public static void showCenteredToast(Context context, String text)
  {
    Toast centeredToast = Toast.makeText(context, text, Toast.LENGTH_LONG);
    // Gravity 17 is Gravity.CENTER.
    centeredToast.setGravity(17, 0, 0);
    centeredToast.show();
  }

  public static void showShortToast(Context context, String text)
  {
    // Uses LENGTH_LONG, the same duration as the centered toast, at the default position.
    Toast.makeText(context, text, Toast.LENGTH_LONG).show();
  }
}
