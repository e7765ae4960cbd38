/*
 * Runs the four area lookups for the ATM search and hands each result back to the activity.
 * message.what picks a server URL template. The template is filled with the device id and, for
 * codes 2 to 4, a URL-encoded place name. The handler posts it with the session and parses the XML
 * reply into one of the activity's lists: countries, states, cities or banks. On success it sends
 * the same code to the activity's mainHandler. On failure it shows an alert and dismisses the
 * loading indicator itself.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.dalsavia.mbank.utils.DialogUtils;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.bean.XmlResponseParser;
import cn.com.brinevik.mbank.location.DeviceIdUtil;
import cn.com.brinevik.mbank.location.ServerUrls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Keeps no state of its own; every input and output is a field on the owning activity.
 */
final class AreaRequestHandler extends Handler {
    final /* synthetic */ AtmNodeSearchActivity activity;

    /**
     * The Looper passed here decides which thread handleMessage runs on, and so which thread makes
     * the blocking postWithSession calls.
     */
    public AreaRequestHandler(AtmNodeSearchActivity atmNodeSearchActivity, Looper looper) {
        super(looper);
        this.activity = atmNodeSearchActivity;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        String replace;
        // Codes map to levels: 1 loads countries, 2 loads states of activity.country, 3 loads
        // cities of activity.state, and 4 loads banks of activity.country. Any other code is
        // ignored.
        switch (message.what) {
            case 1:
                // String.replace swaps every "@mobileMac" in the template for the device id taken
                // from the activity's context.
                replace = ServerUrls.getServerUrl("UNION_AREA_COUNRTY_URL").replace("@mobileMac", DeviceIdUtil.getDeviceId(this.activity.activity));
                String postWithSession = XmlFetcher.postWithSession(replace);
                // parseDictList gets the same number as the message code; a null list is the
                // failure signal checked next.
                this.activity.countries = XmlResponseParser.parseDictList(postWithSession, 1);
                if (this.activity.countries == null) {
                    // Prefers the server's own result message as the alert text and falls back to
                    // a fixed parse-failure text when none can be read.
                    String parseResultMessage = XmlResponseParser.parseResultMessage(postWithSession);
                    if (parseResultMessage != null) {
                        DialogUtils.showAlert(this.activity.self, parseResultMessage);
                    } else {
                        DialogUtils.showAlert(this.activity.self, "解析数据失败");
                    }
                    // This is the only place on the failure path that clears the loading
                    // indicator, because no follow-up message is sent.
                    this.activity.dismissLoading();
                    return;
                }
                // Sends back the same code so the receiver can tell which of the four lists was
                // just filled.
                this.activity.mainHandler.sendEmptyMessage(1);
                return;
            case 2:
                // If encoding throws, the empty string stays, and the request goes out with an
                // empty country name.
                String str = "";
                try {
                    // activity.country must be set before code 2 is sent, since URLEncoder.encode
                    // throws on null. For example, "中国" becomes "%E4%B8%AD%E5%9B%BD" and a space
                    // becomes "+".
                    str = URLEncoder.encode(this.activity.country, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                replace = ServerUrls.getServerUrl("UNION_AREA_STATE_URL").replace("@mobileMac", DeviceIdUtil.getDeviceId(this.activity.activity)).replace("@countryName", str);
                String postWithSession2 = XmlFetcher.postWithSession(replace);
                this.activity.states = XmlResponseParser.parseDictList(postWithSession2, 2);
                if (this.activity.states == null) {
                    String parseResultMessage2 = XmlResponseParser.parseResultMessage(postWithSession2);
                    if (parseResultMessage2 != null) {
                        DialogUtils.showAlert(this.activity.self, parseResultMessage2);
                    } else {
                        DialogUtils.showAlert(this.activity.self, "解析数据失败");
                    }
                    this.activity.dismissLoading();
                    return;
                }
                this.activity.mainHandler.sendEmptyMessage(2);
                return;
            case 3:
                str = "";
                try {
                    // activity.state must be set before code 3 is sent; it is encoded the same way
                    // as the country.
                    str = URLEncoder.encode(this.activity.state, "UTF-8");
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                }
                // The encoded state name is put into the template's "@cityName" placeholder.
                replace = ServerUrls.getServerUrl("UNION_AREA_CITY_URL").replace("@mobileMac", DeviceIdUtil.getDeviceId(this.activity.activity)).replace("@cityName", str);
                String postWithSession3 = XmlFetcher.postWithSession(replace);
                this.activity.cities = XmlResponseParser.parseDictList(postWithSession3, 3);
                if (this.activity.cities == null) {
                    String parseResultMessage3 = XmlResponseParser.parseResultMessage(postWithSession3);
                    if (parseResultMessage3 != null) {
                        DialogUtils.showAlert(this.activity.self, parseResultMessage3);
                    } else {
                        DialogUtils.showAlert(this.activity.self, "解析数据失败");
                    }
                    this.activity.dismissLoading();
                    return;
                }
                this.activity.mainHandler.sendEmptyMessage(3);
                return;
            case 4:
                str = "";
                try {
                    // The bank lookup keys on the country, like the state lookup, not on the
                    // chosen state or city.
                    str = URLEncoder.encode(this.activity.country, "UTF-8");
                } catch (UnsupportedEncodingException e3) {
                    e3.printStackTrace();
                }
                replace = ServerUrls.getServerUrl("UNION_AREA_BANK_URL").replace("@mobileMac", DeviceIdUtil.getDeviceId(this.activity.activity)).replace("@countryName", str);
                String postWithSession4 = XmlFetcher.postWithSession(replace);
                // The parse level 4 here matches the message code, as in the other branches.
                this.activity.banks = XmlResponseParser.parseDictList(postWithSession4, 4);
                if (this.activity.banks == null) {
                    String parseResultMessage4 = XmlResponseParser.parseResultMessage(postWithSession4);
                    if (parseResultMessage4 != null) {
                        DialogUtils.showAlert(this.activity.self, parseResultMessage4);
                    } else {
                        DialogUtils.showAlert(this.activity.self, "解析数据失败");
                    }
                    this.activity.dismissLoading();
                    return;
                }
                this.activity.mainHandler.sendEmptyMessage(4);
                return;
        }
    }
}
