/*
 * Limits edits in a picker's text field so the resulting text must be a case-insensitive prefix of
 * one of the picker's displayed values; without displayed values, the picker's numeric filter
 * decides instead.
 */
package cn.com.brinevik.mbank.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Filter for accepting only values which are in the
 * {@link NumberPicker#displayedValues}.
 */
final class DisplayedValuesFilter implements InputFilter {

    final NumberPicker picker;

    DisplayedValuesFilter(NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
            int dend) {
        if (picker.displayedValues == null) {
            return picker.numberInputFilter.filter(source, start, end, dest, dstart, dend);
        }
        CharSequence filtered = String.valueOf(source.subSequence(start, end));
        // Builds the text the field would hold after the edit: the part before dstart, the new
        // characters, then the part after dend.
        String result = String.valueOf(dest.subSequence(0, dstart)) + filtered + dest.subSequence(dend, dest.length());
        String str = String.valueOf(result).toLowerCase();
        for (String val : picker.displayedValues) {
            val = val.toLowerCase();
            // With values "Jan" and "Feb", typing "f" gives "f", a prefix of "feb", so the
            // insertion is kept; "x" matches none and the edit is rejected with an empty return.
            if (val.startsWith(str)) {
                return filtered;
            }
        }
        return "";
    }
}
