/*
 * When the amount field gains focus, this listener finds txtDate by id, makes it unfocusable, then
 * parses the amount text as a double. If that text is not a number, parseDouble throws
 * NumberFormatException.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.view.View;
import android.widget.EditText;

import cn.com.dalsavia.mbank.R;
import cn.com.brinevik.mbank.location.CommonUtil;

final class SaveWholeAmountFocusListener implements View.OnFocusChangeListener {
    final SaveWholeActivity activity;

    SaveWholeAmountFocusListener(SaveWholeActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onFocusChange(View view, boolean hasFocus)
    {
        // Losing focus changes nothing, and txtDate's focusability is not restored here.
        if (hasFocus) {
            ((EditText) this.activity.findViewById(R.id.txtDate)).setFocusable(false);
            // The parsed value is not used
            Double.valueOf(Double.parseDouble(CommonUtil.getTextValue(this.activity.saveAmountEdit)));
        }
    }
}
