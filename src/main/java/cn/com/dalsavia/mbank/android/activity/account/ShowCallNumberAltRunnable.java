/*
 * Shows the unmasked call-number keypad from a JSON message that holds text, length and callback.
 * The pad view is inflated once and reused while callNumPad stays set, and the callback name goes
 * to passguardCallback for HideCallNumberRunnable to call. A missing key or parse error is
 * printed, and the pad is not shown.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import org.json.JSONObject;

import cn.com.brinevik.mbank.keypad.PasswordKeyPad;

final class ShowCallNumberAltRunnable implements Runnable {

    final SysClientJsImpl owner;
    private final String json;

    ShowCallNumberAltRunnable(SysClientJsImpl sysclientjsimpl, String s) {
        owner = sysclientjsimpl;
        json = s;
    }

    @Override
    public final void run() {
        try {
            if (owner.callNumPad == null) {
                owner.keyPad = new PasswordKeyPad(owner.context, owner);
                owner.callNumPad = owner.keyPad.inflate4();
            }
            String info = "msg call num:" + json;
            JSONObject jsonObject = new JSONObject(json);
            owner.keyPad.setValue(jsonObject.getString("text"),
                    jsonObject.getInt("length"));
            owner.keyPad.setMasked(false);
            owner.passguardCallback = jsonObject.getString("callback");
            owner.showCallNumPad();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
