/*
 * When the view this listener is attached to gains focus, it makes storeDateEdit non-focusable.
 * Losing focus does nothing, so nothing here makes the field focusable again.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.view.View;

final class DepositDateFocusLockListener implements View.OnFocusChangeListener{
    final CurrentDepositActivity activity;

    DepositDateFocusLockListener(CurrentDepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.storeDateEdit.setFocusable(false);
        }
    }
}
