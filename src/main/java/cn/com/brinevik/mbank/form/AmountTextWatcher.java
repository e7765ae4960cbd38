/*
 * Reformats an amount field as the user types, using the DecimalFormat passed in and capping the
 * size of the number. beforeTextChanged saves the old text so onTextChanged can restore it when
 * the new value is too large. ignoreChange skips the one callback caused by the watcher's own
 * reformatting setText.
 */
package cn.com.brinevik.mbank.form;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import cn.com.brinevik.mbank.util.StringUtils2;

import java.text.DecimalFormat;

public final class AmountTextWatcher
	implements TextWatcher
{
    private EditText editText;
    private String previousText;
    private double parsedValue;
    private boolean ignoreChange;
    private DecimalFormat decimalFormat;
    private int maxIntegerDigits;
    private long scale;

    public AmountTextWatcher(EditText et, DecimalFormat instance, int digits)
    {
        ignoreChange = false;
        decimalFormat = new DecimalFormat("##,###,###,##0.##");
        scale = 1L;
        editText = et;
        decimalFormat = instance;
        maxIntegerDigits = 7;
        // scale becomes 10 to the power digits. With digits 7 it is 10,000,000, so 99,999,999
        // passes (9.99 times scale) and 100,000,000 is refused (exactly 10 times scale).
        for(; digits > 0; digits--)
            scale = 10L * scale;

    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int start, int count, int after)
    {
        previousText = charsequence.toString();
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int start, int before, int count)
    {
        if(!ignoreChange)
        {
            String text = charsequence.toString();
            // Empty text and text ending in a decimal point are left alone, so the user can go on
            // to type the fraction.
            if(charsequence.length() > 0 && charsequence.charAt(-1 + charsequence.length()) != '.')
            {
                parsedValue = Double.parseDouble(StringUtils2.unformat(text,decimalFormat));
                if(maxIntegerDigits > 0 && parsedValue / scale >= 10D)
                {
                    editText.setText(previousText);
                    editText.setSelection(editText.getText().toString().length());
                } else if(text.indexOf('.') < 0 || !text.endsWith("0"))
                {
                    ignoreChange = true;
                    editText.setText(decimalFormat.format(parsedValue));
                    editText.setSelection(editText.getText().toString().length());
                }
            }
        } else
        {
            ignoreChange = false;
        }
    }
}
