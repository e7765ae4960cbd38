package cn.com.brinevik.mbank.widget;

import android.text.InputType;
import android.text.Spanned;
import android.text.method.NumberKeyListener;

/**
 * Filter for accepting only valid indices or prefixes of the string
 * representation of valid indices.
 */
final class NumericKeyListener extends NumberKeyListener {

    final NumberPicker picker;

    NumericKeyListener(NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    protected char[] getAcceptedChars() {
        return NumberPicker.DIGIT_CHARACTERS;
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_NUMBER;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
            int dend) {
        CharSequence filtered = super.filter(source, start, end, dest, dstart, dend);
        // A null result from the base filter means the source is accepted unchanged, so the
        // original characters are used.
        if (filtered == null) {
            filtered = source.subSequence(start, end);
        }
        // The whole text after the edit is checked, not just the typed characters.
        String result = String.valueOf(dest.subSequence(0, dstart))
                + filtered
                + dest.subSequence(dend, dest.length());
        // An emptied field is allowed so the user can delete everything and start over.
        if ("".equals(result)) {
            return result;
        }
        int val = picker.parseValue(result);
        /*
         * Ensure the user can't type in a value greater than the max allowed. We have to allow less than min as the
         * user might want to delete some numbers and then type a new number.
         */
        if (val > picker.maxValue) {
            // Returning the empty string rejects only the new characters; the existing text stays.
            return "";
        } else {
            return filtered;
        }
    }
}
