/*
 * When the amount field gains focus, this listener makes dateEdit unfocusable and parses the
 * amount text as a double. If that text is not a number, parseDouble throws NumberFormatException.
 * Losing focus does nothing.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.view.View;

import cn.com.brinevik.mbank.location.CommonUtil;

final class SaveScatteredAmountFocusListener implements View.OnFocusChangeListener {
    final SaveScatteredActivity activity;

    SaveScatteredAmountFocusListener(SaveScatteredActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus) {
            // Nothing in this listener restores dateEdit's focusability afterwards.
            this.activity.dateEdit.setFocusable(false);
            // The parsed value is not used
            Double.valueOf(Double.parseDouble(CommonUtil.getTextValue(this.activity.saveAmountEdit)));
        }
    }
}
