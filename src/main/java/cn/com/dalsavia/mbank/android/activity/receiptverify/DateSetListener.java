/*
 * Checks a date chosen in the picker against the verification screen's range, then either stores
 * it or warns.
 */
package cn.com.dalsavia.mbank.android.activity.receiptverify;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import cn.com.dalsavia.mbank.utils.DialogUtils;

final class DateSetListener
  implements DatePickerDialog.OnDateSetListener
{
  final DateButtonClickListener buttonListener;

  DateSetListener(DateButtonClickListener paramDateButtonClickListener)
  {
    this.buttonListener = paramDateButtonClickListener;
  }

  public final void onDateSet(DatePicker paramDatePicker, int paramInt1, int paramInt2, int paramInt3)
  {
    String str1 = ClientVerifyActivity.formatDate(paramInt1, paramInt2, paramInt3);
    // Both bounds are zero-padded yyyy-MM-dd strings, so string order matches date order. A pick
    // equal to either bound is accepted.
    if ((str1.compareTo(this.buttonListener.activity.maxDate) > 0) || (str1.compareTo(this.buttonListener.activity.minDate) < 0))
    {
      // The count is read before it is incremented, so only the first out-of-range pick since the
      // picker opened shows the alert listing both limits; later ones are only counted.
      int previousCount = this.buttonListener.activity.warnCount; this.buttonListener.activity.warnCount = (previousCount + 1);
      if (previousCount <= 0)
        DialogUtils.showAlert(this.buttonListener.activity.activity, "最大日期为:" + this.buttonListener.activity.maxDate + "\n" + "最小日期为:" + this.buttonListener.activity.minDate);
    }
    else
    {
      // The accepted date becomes the picker's next starting point and is shown in dateText, which
      // SubmitClickListener reads when the user submits.
      this.buttonListener.activity.year = paramInt1;
      this.buttonListener.activity.month = paramInt2;
      this.buttonListener.activity.day = paramInt3;
      String str2 = ClientVerifyActivity.formatDate(this.buttonListener.activity.year, this.buttonListener.activity.month, this.buttonListener.activity.day);
      this.buttonListener.activity.dateText.setText(str2);
    }
  }
}
