/*
 * Parses a JSON string, reads an optional type (default 0) and url (default "-1"), and prefixes
 * the url with AppConfig.serverUrl. Parse failures are printed and swallowed.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import org.json.JSONObject;

import cn.com.dalsavia.mbank.config.AppConfig;

final class ReadUrlRunnable implements Runnable {

    final SysClientJsImpl owner;
    private final String json;

    ReadUrlRunnable(SysClientJsImpl sysclientjsimpl, String s) {
        owner = sysclientjsimpl;
        json = s;
    }

    @Override
    public final void run() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            jsonObject.optInt("type", 0);
            String url = jsonObject.optString("url", "-1");
            String info = AppConfig.serverUrl + url;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
