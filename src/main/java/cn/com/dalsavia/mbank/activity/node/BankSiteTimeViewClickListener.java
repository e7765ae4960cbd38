/*
 * Opens the date-time picker dialog when any of the three reserve time views is tapped. Other view
 * ids are ignored; the date views and the time view lead to the same dialog.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.view.View;

import cn.com.dalsavia.mbank.R;

final class BankSiteTimeViewClickListener implements View.OnClickListener {
    final BankSiteYuyueActivity activity;

    BankSiteTimeViewClickListener(BankSiteYuyueActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.reserve_time:
            case R.id.reserve_time_date:
                this.activity.showDateTimePickerDialog();
                break;
            case R.id.reserve_time_time:
                this.activity.showDateTimePickerDialog();
                break;
            default:
        }
    }
}
