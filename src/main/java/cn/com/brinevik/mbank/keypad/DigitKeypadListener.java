/*
 * Handles clicks on the digit and clear keys of a PasswordKeyPad, keeping the typed text in the
 * keypad's value field and showing it in its inputField. Digits append to value while it is
 * shorter than maxLength, and the clear key deletes the last character. After each accepted click
 * the field text is replaced and the cursor is put at the end.
 */
package cn.com.brinevik.mbank.keypad;

import android.view.View;

import cn.com.dalsavia.mbank.R;

import org.apache.commons.lang.StringUtils;

final class DigitKeypadListener
  implements View.OnClickListener
{

    private DigitKeypadListener(PasswordKeyPad keyPad)
    {
        owner = keyPad;
    }

    /**
     * The byte argument is not read; this constructor only makes the private one reachable from
     * within the package.
     */
    DigitKeypadListener( PasswordKeyPad keyPad, byte ignored){
        this(keyPad);
    }

    @Override
    public final void onClick(View view)
    {
        int id = view.getId();
        // value must be non-null here. The clear key passes even when value is full: with
        // maxLength 6 and value 123456, a digit press changes nothing, while clear gives 12345.
        if(owner.value.length() < owner.maxLength || id == R.id.digitkeypad_c)
        {
            switch(id)
            {
            case R.id.digitkeypad_1: 
                owner.value = (new StringBuilder(String.valueOf(owner.value))).append(1).toString();
                break;

            case R.id.digitkeypad_2: 
                owner.value = (new StringBuilder(String.valueOf(owner.value))).append(2).toString();
                break;

            case R.id.digitkeypad_3: 
                owner.value = (new StringBuilder(String.valueOf(owner.value))).append(3).toString();
                break;

            case R.id.digitkeypad_4: 
                owner.value = (new StringBuilder(String.valueOf(owner.value))).append(4).toString();
                break;

            case R.id.digitkeypad_5: 
                owner.value = (new StringBuilder(String.valueOf(owner.value))).append(5).toString();
                break;

            case R.id.digitkeypad_6: 
                owner.value = (new StringBuilder(String.valueOf(owner.value))).append(6).toString();
                break;

            case R.id.digitkeypad_7: 
                owner.value = (new StringBuilder(String.valueOf(owner.value))).append(7).toString();
                break;

            case R.id.digitkeypad_8: 
                owner.value = (new StringBuilder(String.valueOf(owner.value))).append(8).toString();
                break;

            case R.id.digitkeypad_9: 
                owner.value = (new StringBuilder(String.valueOf(owner.value))).append(9).toString();
                break;

            case R.id.digitkeypad_0: 
                owner.value = (new StringBuilder(String.valueOf(owner.value))).append(0).toString();
                break;

            case R.id.digitkeypad_c: 
                // Whitespace-only text counts as blank and is cleared in one press rather than one
                // character at a time.
                if(StringUtils.isBlank(owner.value) || owner.value.length() <= 1)
                    owner.value = "";
                else
                    owner.value = owner.value.substring(0, -1 + owner.value.length());
                break;
            }
            // Any other view id within the length limit still rewrites the field and moves the
            // cursor.
            owner.inputField.setText(owner.value);
            int position;
            if(owner.value != null)
                position = owner.value.length();
            else
                position = 0;
            owner.inputField.setSelection(position);
        }
    }

    final PasswordKeyPad owner;
}
