/*
 * Opens the system dialer with the given number filled in, using an ACTION_DIAL intent started
 * from the owner's activity. ACTION_DIAL only shows the number; the user still places the call.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.content.Intent;
import android.net.Uri;

final class DialPhoneRunnable implements java.lang.Runnable {
    final SysClientJsImpl owner;
    private final String phone;

    DialPhoneRunnable(SysClientJsImpl sysclientjsimpl, String s) {
        owner = sysclientjsimpl;
        phone = s;

    }

    @Override
    public final void run() {
        // 用intent启动拨打电话
        Uri uri = Uri.parse("tel:" + phone);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        owner.activity.startActivity(intent);
    }
}
