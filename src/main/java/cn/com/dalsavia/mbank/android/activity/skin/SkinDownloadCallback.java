/*
 * Turns DownloadManager callbacks into skinHandler messages so grid updates run on the handler's
 * thread. Each message carries the recorded grid position in arg1: what 7 carries the progress in
 * arg2, 3 means completion, and 4 carries the error code in arg2.
 */
package cn.com.dalsavia.mbank.android.activity.skin;

import android.os.Message;

import cn.com.dalsavia.mbank.skin.DownloadListener;

/**
 * 皮肤下载的回调，把下载进度和结果发送给Handler
 * 
 */
final class SkinDownloadCallback implements DownloadListener {
	final ChangeSkinActivity activity;

    /**
     * Holds a grid position rather than a skin's id string. The activity keeps one instance, so
     * each startDownload overwrites it.
     */
    private int skinId;

    SkinDownloadCallback(ChangeSkinActivity activity) {
    	this.activity = activity;
    }

    public final int getSkinId() {
        return skinId;
    }

    public final void setSkinId(int paramInt) {
        skinId = paramInt;
    }

    @Override
    public final void onProgress(short progress) {
        Message msg = activity.skinHandler.obtainMessage();
        msg.what = 7;
        msg.arg1 = skinId;
        msg.arg2 = progress;
        activity.skinHandler.sendMessage(msg);
    }

    @Override
    public final void onComplete() {
        Message msg = activity.skinHandler.obtainMessage();
        msg.what = 3;
        msg.arg1 = skinId;
        activity.skinHandler.sendMessage(msg);
    }

    @Override
    public final void onError(int paramInt) {
        Message msg = activity.skinHandler.obtainMessage();
        msg.what = 4;
        msg.arg1 = skinId;
        msg.arg2 = paramInt;
        activity.skinHandler.sendMessage(msg);
    }
}
