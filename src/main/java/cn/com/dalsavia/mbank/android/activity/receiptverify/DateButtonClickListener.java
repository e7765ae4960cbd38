/*
 * Opens the date picker for the verification screen's date row, preset to the last accepted (or
 * initial) year, month and day. It first resets warnCount so the first out-of-range pick in this
 * opening raises an alert.
 */
package cn.com.dalsavia.mbank.android.activity.receiptverify;

import android.view.View;

import cn.com.brinevik.mbank.util.DialogTools;

final class DateButtonClickListener
  implements View.OnClickListener
{
  final ClientVerifyActivity activity;

  DateButtonClickListener(ClientVerifyActivity paramClientVerifyActivity)
  {
    this.activity = paramClientVerifyActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.warnCount = 0;
    DialogTools.showDatePicker(this.activity.context, this.activity.year, this.activity.month, this.activity.day, new DateSetListener(this));
  }
}
