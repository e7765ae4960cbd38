/*
 * Parses a JSON message and passes its CORP_AMT and CORP_ID values as the "money" and "MD5_str"
 * extras to ElectricMoneyCreateActivity in the app package, then finishes the current activity. A
 * missing key or malformed JSON throws JSONException, which is printed, and the current screen
 * stays open.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.dalsavia.mbank.config.AppConfig;

final class ElectricMoneyRunnable implements Runnable {
    final SysClientJsImpl owner;
    private final String json;

    ElectricMoneyRunnable(SysClientJsImpl sysclientjsimpl, String s) {
        owner = sysclientjsimpl;
        json = s;
    }

    @Override
    public final void run() {
        String info = "生成二维码dimensionCodeMsg:" + json;
        try {
            JSONObject jsonO = new JSONObject(json);
            String moneyStr = jsonO.getString("CORP_AMT");//金额
            String md5Str = jsonO.getString("CORP_ID");
            Intent intent = new Intent();
            intent.putExtra("money", moneyStr);
            intent.putExtra("MD5_str", md5Str);
            intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.twodimentioncode.ElectricMoneyCreateActivity");
            owner.activity.startActivityForResult(intent, 2);
            // Passing 0, 0 turns off both the enter and exit transition animations.
            owner.activity.overridePendingTransition(0, 0);
            owner.activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
