/*
 * When its view gains focus, this listener makes the activity's dateEdit unfocusable. Losing focus
 * does nothing, and focusability is never restored here.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.view.View;

final class SaveScatteredFocusListener implements View.OnFocusChangeListener {
    final SaveScatteredActivity activity;

    SaveScatteredFocusListener(SaveScatteredActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus) {
            this.activity.dateEdit.setFocusable(false);
        }
    }
}
