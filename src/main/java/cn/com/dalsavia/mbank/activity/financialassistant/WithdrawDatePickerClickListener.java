/*
 * Each click shows a new DatePickerDialog seeded with extractYear, extractMonth and extractDay,
 * and the picked date goes to extractDateListener.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.app.DatePickerDialog;
import android.view.View;

final class WithdrawDatePickerClickListener implements View.OnClickListener {
    final CurrentDepositActivity activity;

    WithdrawDatePickerClickListener(CurrentDepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 构造DatePickerDialog对象
        DatePickerDialog dp = new DatePickerDialog(this.activity,
                this.activity.extractDateListener, this.activity.extractYear, this.activity.extractMonth,
                this.activity.extractDay);
        // extractMonth is passed as DatePickerDialog's zero-based month, and the listener keeps no
        // reference to the dialog.
        dp.show();

    }
}
