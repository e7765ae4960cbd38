/*
 * Sends one statistics request for a skin on its own thread without reading the response. The URL
 * is fixed in the constructor: the change_skin_stat server URL with @mobileMac replaced by the
 * device MAC, followed by skinId and type parameters.
 */
package cn.com.dalsavia.mbank.android.activity.skin;

import android.content.Context;

import cn.com.dalsavia.mbank.skin.HttpRequester;
import cn.com.brinevik.mbank.location.ServerUrls;
import cn.com.brinevik.mbank.util.DeviceUtil;

import org.apache.http.client.methods.HttpGet;

/**
 * 该类负责统计皮肤状态
 * 
 */
final class SkinStatThread extends Thread {
    final ChangeSkinActivity activity;

    private Context context;
    private String statUrl;

    public SkinStatThread(ChangeSkinActivity activity, Context context, String skinId, int type) {
        this.activity = activity;
        this.context = context.getApplicationContext();
        this.statUrl = (ServerUrls.getServerUrl("change_skin_stat").replace("@mobileMac", DeviceUtil.getMacAddress(this.context)) + "&skinId=" + skinId + "&type=" + type);
    }

    @Override
    public final void run() {
        HttpGet httpGet = new HttpGet(statUrl);
        HttpRequester.requestText(this.context, httpGet);
    }
}
