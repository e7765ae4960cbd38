/*
 * Reacts to edits of rateValueField12 on the house loan screen, choosing a path by
 * selectedRateIndex12. At index 0 the rate text is reformatted and resized, and the results are
 * refreshed at once. At any other index a message with what = 1 is posted to handler9, delayed by
 * loanKind milliseconds, and the activity's handler does the work.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import cn.com.brinevik.mbank.location.CommonUtil;

final class LoadHouseFieldWatcherOne implements TextWatcher {
    final LoadHouseActivity activity;

    LoadHouseFieldWatcherOne(LoadHouseActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void afterTextChanged(Editable editable)
    {
        // Only index 0 takes the immediate path; every other index defers to the handler.
        if (this.activity.selectedRateIndex12 == 0) {
            CommonUtil.formatRateInput(this.activity.rateValueField12);
            CommonUtil.adjustTextSize(this.activity.rateValueField12, false);
            LoadHouseActivity.refreshResults(this.activity);
        } else {
            // Let the activity's handler process the change after a delay
            Message message = new Message();
            message.what = 1;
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
