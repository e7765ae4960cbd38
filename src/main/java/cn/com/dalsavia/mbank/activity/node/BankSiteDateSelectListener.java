/*
 * Resets the activity's time picker whenever the picked date changes. The new day is compared with
 * a fixed date string given at construction, and the days value sets the hour for that date.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.Date;

import cn.com.brinevik.mbank.widget.OnDateChangedListener;

final class BankSiteDateSelectListener implements OnDateChangedListener {
    final BankSiteYuyueActivity activity;
    private final String date;
    private final int days;

    BankSiteDateSelectListener(BankSiteYuyueActivity activity, String str, int i) {
        this.activity = activity;
        this.date = str;
        this.days = i;
    }

    @Override
    public final void onDateChanged(Calendar calendar) {
        String str = this.activity.className8;
        Date time = calendar.getTime();
        int hour = this.activity.timePicker.getHour();
        // The match uses yyyy-MM-dd text, so the time of day inside the Calendar plays no part.
        if (DateFormat.format("yyyy-MM-dd", time).toString().equals(this.date)) {
            // A days value of 7 or less, and one above 14, both set hour 9.
            if (this.days <= 7) {
                this.activity.timePicker.setHour(9);
                this.activity.timePicker.refresh();
            } else if (this.days <= 14) {
                if (hour < this.days + 2) {
                    this.activity.timePicker.setMinHour(this.days + 2);
                }
                this.activity.timePicker.setHour(this.days + 2);
                this.activity.timePicker.refresh();
            } else {
                this.activity.timePicker.setHour(9);
                this.activity.timePicker.refresh();
            }
        } else {
            str = this.activity.className8;
            // Any date other than the stored one resets the hour to 9.
            this.activity.timePicker.setHour(9);
            this.activity.timePicker.refresh();
        }
    }
}
