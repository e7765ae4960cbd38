/*
 * Clicking the bound view calls the activity's reset. Nothing else is done here.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.view.View;

final class SaveScatteredSubmitListener implements View.OnClickListener {
    final SaveScatteredActivity activity;

    SaveScatteredSubmitListener(SaveScatteredActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        this.activity.reset();
    }
}
