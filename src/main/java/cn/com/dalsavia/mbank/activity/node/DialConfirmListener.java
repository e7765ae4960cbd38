/*
 * Positive-button handler for the dial prompt: it launches the dial intent built by
 * DialPhoneClickListener and then finishes the site detail activity, so the detail screen closes
 * once the dialer opens.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.DialogInterface;
import android.content.Intent;

final class DialConfirmListener implements  DialogInterface.OnClickListener {
    final DialPhoneClickListener owner;
    private final Intent intent;

    DialConfirmListener(DialPhoneClickListener owner,
                        Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.owner.activity.startActivity(this.intent);
        this.owner.activity.finish();
    }
}
