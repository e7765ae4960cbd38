/*
 * Click handler that dismisses the root warning overlay. The rootWarningVisible check avoids
 * calling removeView on a view that is not attached to the window manager, which would throw;
 * resetRootWarning then updates the activity.
 */
package cn.com.dalsavia.mbank.android.activity.basic;

import android.view.View;

final class RemoveViewClickListener implements View.OnClickListener {

    RemoveViewClickListener(OtherLoginActivity loginActivity) {
        activity = loginActivity;
    }

    public final void onClick(View view) {
        if (activity.rootWarningVisible) {
            activity.windowManager.removeView(activity.rootWarningView);
            OtherLoginActivity.resetRootWarning(activity);
        }
    }

    private final OtherLoginActivity activity;
}
