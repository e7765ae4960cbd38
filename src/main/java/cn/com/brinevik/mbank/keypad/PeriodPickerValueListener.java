/*
 * Keeps the month picker of a PeriodPicker within the query range whenever its year picker
 * changes, using the static range fields and the picker's baseYear.
 */
package cn.com.brinevik.mbank.keypad;

import cn.com.brinevik.mbank.widget.ValueChangeListener;

final class PeriodPickerValueListener
  implements ValueChangeListener
{

    PeriodPickerValueListener(PeriodPicker picker)
    {
        outer = picker;
    }

    @Override
    public final void onValueChanged(int index)
    {
        // index is the chosen year's offset from baseYear. Unlike createView there is no final
        // fallback, so an index outside the range leaves the month range as it was.
        if(PeriodPicker.endYear - PeriodPicker.startYear == 0)
            outer.monthPicker.setRange(PeriodPicker.startMonth - 1, PeriodPicker.endMonth - 1);
        else
        if(PeriodPicker.endYear - outer.baseYear > index && index > PeriodPicker.startYear - outer.baseYear)
            outer.monthPicker.setRange(0, 11);
        else
        if(PeriodPicker.endYear - outer.baseYear == index)
            outer.monthPicker.setRange(0, PeriodPicker.endMonth - 1);
        else
        if(PeriodPicker.startYear - outer.baseYear == index)
            outer.monthPicker.setRange(PeriodPicker.startMonth - 1, 11);
    }

    final PeriodPicker outer;
}
