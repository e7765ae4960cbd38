/*
 * Dismisses the given dialog on click. checkWifi wires it to the cancel button of its network
 * prompt, so cancelling starts no download.
 */
package cn.com.dalsavia.mbank.android.activity.skin;

import android.app.Dialog;
import android.view.View;

final class CancelDialogListener implements View.OnClickListener {
    private final Dialog dialog;

    final ChangeSkinActivity activity;

    CancelDialogListener(ChangeSkinActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View paramView) {
        dialog.dismiss();
    }
}
