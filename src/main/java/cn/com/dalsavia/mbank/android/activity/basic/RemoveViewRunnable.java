/*
 * Runnable form of RemoveViewClickListener for use from a posted task. It does the same check on
 * the visible flag, then removes the overlay and resets the warning state.
 */
package cn.com.dalsavia.mbank.android.activity.basic;

final class RemoveViewRunnable implements Runnable {

    RemoveViewRunnable(OtherLoginActivity otherloginactivity) {
        super();
        activity = otherloginactivity;
    }

    public final void run() {
        if (activity.rootWarningVisible) {
            activity.windowManager.removeView(activity.rootWarningView);
            OtherLoginActivity.resetRootWarning(activity);
        }
    }

    private final OtherLoginActivity activity;
}
