/*
 * When its view gains focus, this listener turns off focusability of storeDateEdit, the field
 * WithdrawDateSetListener parses as the deposit date. It does nothing when focus is lost.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.view.View;

final class WithdrawDateFocusLockListener implements View.OnFocusChangeListener {
    final CurrentDepositActivity activity;

    WithdrawDateFocusLockListener(CurrentDepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.storeDateEdit.setFocusable(false);
        }
    }
}
