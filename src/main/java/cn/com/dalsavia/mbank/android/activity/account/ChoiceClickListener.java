/*
 * Writes the index of the item tapped in a choice dialog into the activity's selectedIndex, where
 * confirm handlers such as the recharge listener read it later.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.content.DialogInterface;

final class ChoiceClickListener implements DialogInterface.OnClickListener {

    ChoiceClickListener(YTWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The raw index is stored unchecked, so any reader must check it against its own list
        // before using it.
        activity.selectedIndex = which;
    }

    final YTWebViewActivity activity;

}
