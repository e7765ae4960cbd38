/*
 * Reacts to edits of rateValueFieldBuzz on the house loan screen, choosing a path by
 * selectedRateIndexBuzz. At index 0 the rate text is reformatted and resized, and the rate view is
 * refreshed at once. At any other index a message with what = 2 is posted to handler9, delayed by
 * loanKind milliseconds, for the activity's handler.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import cn.com.brinevik.mbank.location.CommonUtil;

final class LoadHouseFieldWatcherTwo implements TextWatcher {
    final LoadHouseActivity activity;

    LoadHouseFieldWatcherTwo(LoadHouseActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void afterTextChanged(Editable editable)
    {
        // Only index 0 takes the immediate path; every other index defers to the handler.
        if (this.activity.selectedRateIndexBuzz == 0) {
            CommonUtil.formatRateInput(this.activity.rateValueFieldBuzz);
            CommonUtil.adjustTextSize(this.activity.rateValueFieldBuzz, false);
            LoadHouseActivity.refreshRateView(this.activity);
        } else {
            // Let the activity's handler process the change after a delay
            Message message = new Message();
            message.what = 2;
            // Each edit posts its own message, and nothing here removes earlier ones, so quick
            // typing can queue several.
            this.activity.handler9.sendMessageDelayed(message, this.activity.loanKind);
        }
    }

    public final void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }

    public final void onTextChanged(CharSequence text, int start, int before, int count)
    {
    }
}
