/*
 * Switches back from the result list by hiding the owner's formLayout and showing its
 * summaryLayout and buttonLayout. RepaymentResultView sets this listener as the title bar's left
 * click handler.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.view.View;

final class ShowResultClickListener implements View.OnClickListener {
    final RepaymentResultView owner;

    ShowResultClickListener(RepaymentResultView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.formLayout.setVisibility(View.GONE);
        this.owner.summaryLayout.setVisibility(View.VISIBLE);
        this.owner.buttonLayout.setVisibility(View.VISIBLE);
    }
}
