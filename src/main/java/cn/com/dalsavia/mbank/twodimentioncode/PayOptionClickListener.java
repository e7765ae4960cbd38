/*
 * Routes taps from the two options on TwoDimentionCodePayActivity. Payment sets the session token
 * and opens the capture activity with isPay=pay. Encashment opens the account page with
 * pp120001Url directly when the session is initialized, and otherwise opens the login activity.
 * Both branches reuse activity.intent, so extras from earlier taps stay on it.
 */
package cn.com.dalsavia.mbank.twodimentioncode;

import android.view.View;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.config.AppConfig;

final class PayOptionClickListener implements android.view.View.OnClickListener
{

    final TwoDimentionCodePayActivity activity;

    PayOptionClickListener(TwoDimentionCodePayActivity payActivity)
    {
        super();
        activity = payActivity;
    }

    public final void onClick(View view)
    {
        // Any other view id falls through to default and does nothing.
        switch (view.getId())
        {
        case R.id.electronicMoney_TwoDimensionCodePayment:
        {
            // The token is set before the activity starts.
            SessionState.getInstance().setToken("twoCodePay");
            // This extra stays on the shared intent, so a later encashment tap still carries
            // isPay=pay.
            activity.intent.putExtra("isPay", "pay");
            activity.intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.twodimentioncode.encoding.CaptureActivity");
            activity.startActivity(activity.intent);
            break;
        }
        case R.id.electronicMoney_TwoDimensionCodeEncashment:
        {
            String actionUrl = ApiUrls.pp120001Url;
            // A ready session goes straight to the account page; otherwise log in first
            if(SessionState.getInstance().isInitialized())
            {
                activity.intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
                activity.intent.putExtra("action_url", actionUrl);
                activity.startActivity(activity.intent);
                activity.overridePendingTransition(0, 0);
                break;
            }
            String className = activity.className10;
            // Without an initialized session, the same intent is pointed at the login activity
            // with flag=createPayTwocode next to the same action_url.
            activity.intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.basic.OtherLoginActivity");
            activity.intent.putExtra("flag", "createPayTwocode");
            activity.intent.putExtra("action_url", actionUrl);
            activity.startActivity(activity.intent);
            activity.overridePendingTransition(0, 0);
            break;
        }
        default:
            break;
        }
    }
}
