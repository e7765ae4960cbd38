/*
 * Handler for the login screen's messages; every message reaches the default branch, which returns
 * without acting on it.
 */
package cn.com.dalsavia.mbank.android.activity.basic;

import android.os.Handler;
import android.os.Message;

final class OtherLoginHandler extends Handler {

    OtherLoginHandler(OtherLoginActivity activitys) {
        activity = activitys;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                return;
        }
    }

    private final OtherLoginActivity activity;
}
