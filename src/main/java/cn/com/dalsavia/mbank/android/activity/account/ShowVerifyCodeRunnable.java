/*
 * Shows the masked password pad from a JSON message in which text and callback are required and
 * length defaults to 6 when absent. The pad is inflated once and reused while passwdPadView stays
 * set. The callback goes to passwdCallback for CloseVerifyCodeRunnable to call, and any error is
 * silently ignored.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import org.json.JSONObject;

import cn.com.brinevik.mbank.keypad.PasswordKeyPad;

final class ShowVerifyCodeRunnable implements Runnable {

    final SysClientJsImpl owner;
    private final String json;

    ShowVerifyCodeRunnable(SysClientJsImpl sysclientjsimpl, String s) {
        owner = sysclientjsimpl;
        json = s;
    }

    @Override
    public final void run() {
        try {
            if (owner.passwdPadView == null) {
                owner.passwdPad = new PasswordKeyPad(owner.context, owner);
                owner.passwdPadView = owner.passwdPad.inflate4();
            }
            String info = "msg:" + json;
            JSONObject jsonObject = new JSONObject(json);
            owner.passwdPad.setValue(jsonObject.getString("text"),
                    jsonObject.has("length") ? jsonObject.getInt("length") : 6);
            owner.passwdPad.setMasked(true);
            owner.passwdCallback = jsonObject.getString("callback");
            owner.showPasswdOverlay();
        } catch (Exception exception) {
        }
    }
}
