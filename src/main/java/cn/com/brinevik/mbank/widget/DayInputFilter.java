/*
 * Filters day-field edits: an edit is accepted only if the text it would produce, with 日 removed,
 * parses to a number from 1 to the month's last day. The month and year listeners rebuild the
 * filter each time the month length can change.
 */
package cn.com.brinevik.mbank.widget;

import android.text.InputFilter;
import android.text.Spanned;

    //日可编辑框监听处理
    final class DayInputFilter implements InputFilter {
        final CustomDatePicker picker;

        private int lowerBound;

        private int upperBound;

        public DayInputFilter(CustomDatePicker picker, int upper) {
            this.picker = picker;
            lowerBound = 1;
            upperBound = upper;
        }
        //重载处理函数
        

        @Override
        public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Android runs filters on setText too, so day text written in code must fit the
            // current bounds.
            try {
                // The insert replaces the current text between dstart and dend. For
                // example, typing "5" after "1" is checked as 15.
                String newVal = (dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length()).toString()).replace("日", "");
                int input = Integer.parseInt(newVal);
                // The range test works whichever way round the two bounds were given.
                if (upperBound > lowerBound) {
                    if (input >= lowerBound && input <= upperBound)
                        return null;
                } else if (input >= upperBound && input <= lowerBound)
                    return null;
            } catch (NumberFormatException e) {
            }
            // Returning empty replaces the inserted text with nothing, rejecting it. A pure
            // deletion has an empty source already, so deletions pass even when they empty the
            // field.
            return "";
        }

    }
