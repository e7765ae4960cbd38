/*
 * Login button handler that calls OtherLoginActivity.startLogin only when isInputInvalid returns
 * false; otherwise the click does nothing here.
 */
package cn.com.dalsavia.mbank.android.activity.basic;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {

    LoginClickListener(OtherLoginActivity loginActivity) {
        activity = loginActivity;
    }

    public final void onClick(View view) {
        boolean flag = activity.isInputInvalid();
        if (!flag)
            OtherLoginActivity.startLogin(activity);
    }

    private final OtherLoginActivity activity;
}
