/*
 * Closes the repayment detail screen on click by calling finish on the activity object held in the
 * LoadRepayDetailListActivity's activity field.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.view.View;

final class LoadRepayDetailBackListener implements View.OnClickListener {
    final LoadRepayDetailListActivity activity;

    LoadRepayDetailBackListener(LoadRepayDetailListActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        this.activity.activity.finish();
    }
}
