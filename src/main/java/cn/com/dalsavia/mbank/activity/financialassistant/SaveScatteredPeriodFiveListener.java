/*
 * Selects term type 5 on the deposit screen. It stores 5 in termType, updates the term highlight,
 * then moves the cursor to the end.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.view.View;

final class SaveScatteredPeriodFiveListener implements View.OnClickListener {
    final SaveScatteredActivity activity;

    SaveScatteredPeriodFiveListener(SaveScatteredActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        this.activity.termType = 5;
        this.activity.updateTermHighlight();
        this.activity.moveCursorToEnd();
    }
}
