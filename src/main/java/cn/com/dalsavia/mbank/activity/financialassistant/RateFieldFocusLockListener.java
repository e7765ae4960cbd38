/*
 * When its view gains focus, this listener makes storeDateEdit non-focusable. A loss of focus is
 * ignored, so nothing here restores focusability.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.view.View;

final class RateFieldFocusLockListener implements View.OnFocusChangeListener {
    final CurrentDepositActivity activity;

    RateFieldFocusLockListener(CurrentDepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.storeDateEdit.setFocusable(false);
        }
    }
}
