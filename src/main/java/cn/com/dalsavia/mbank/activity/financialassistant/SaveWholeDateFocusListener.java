/*
 * When its view gains focus, this listener finds txtDate by id and makes it unfocusable. The
 * lookup runs on every focus gain, and losing focus does nothing.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.view.View;
import android.widget.EditText;

import cn.com.dalsavia.mbank.R;

final class SaveWholeDateFocusListener implements View.OnFocusChangeListener {
    final SaveWholeActivity activity;

    SaveWholeDateFocusListener(SaveWholeActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus) {
            ((EditText) this.activity.findViewById(R.id.txtDate)).setFocusable(false);
        }
    }
}
