/*
 * Each click opens a new DatePickerDialog preset to storeYear, storeMonth and storeDay, and the
 * chosen date goes to storeDateListener.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.app.DatePickerDialog;
import android.view.View;

final class DepositDatePickerClickListener implements View.OnClickListener {
    final CurrentDepositActivity activity;

    DepositDatePickerClickListener(CurrentDepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 构造DatePickerDialog对象
        DatePickerDialog dp = new DatePickerDialog(this.activity,
                this.activity.storeDateListener, this.activity.storeYear, this.activity.storeMonth,
                this.activity.storeDay);

        // DatePickerDialog takes a zero-based month, so storeMonth must hold a zero-based value.
        dp.show();
    }
}
