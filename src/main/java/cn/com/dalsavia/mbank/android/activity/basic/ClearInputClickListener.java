/*
 * Click handler that queues a fresh captcha download on the activity's uiHandler and empties the
 * captcha field at once, before the new image arrives.
 */
package cn.com.dalsavia.mbank.android.activity.basic;

import android.view.View;

final class ClearInputClickListener implements View.OnClickListener {

    ClearInputClickListener(OtherLoginActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.uiHandler.post(new CaptchaLoader(activity));
        activity.captchaEdit.setText("");
    }

    private final OtherLoginActivity activity;
}
