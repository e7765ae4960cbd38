/*
 * Dismisses the given dialog and finishes the activity. onCreate uses it on the no-network dialog,
 * so confirming closes the skin screen.
 */
package cn.com.dalsavia.mbank.android.activity.skin;

import android.app.Dialog;
import android.view.View;

/**
 * 确认退出的Listener
 */
final class ConfirmExitListener implements View.OnClickListener {
    private final Dialog dialog;

    final ChangeSkinActivity activity;

    ConfirmExitListener(ChangeSkinActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View arg0) {
        dialog.dismiss();
        activity.finish();
    }
}
