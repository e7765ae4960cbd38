/*
 * Routes a tap on a skin cell: taps are ignored while a skin is applying, an inUse skin is
 * reapplied at once, and any other skin is handled by its status before its cell is redrawn.
 */
package cn.com.dalsavia.mbank.android.activity.skin;

import android.view.View;
import android.widget.AdapterView;

import cn.com.dalsavia.mbank.skin.AppConfig;
import cn.com.dalsavia.mbank.skin.DownloadManager;
import cn.com.dalsavia.mbank.skin.SkinInfo;
import cn.com.dalsavia.mbank.skin.SkinState;

/**
 * 皮肤列表的点击监听：根据皮肤的状态应用皮肤、暂停下载或开始下载
 * 
 */
final class SkinItemClickListener implements AdapterView.OnItemClickListener {

    final ChangeSkinActivity activity;

    SkinItemClickListener(ChangeSkinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView paramAdapterView, final View paramView, final int paramInt, long paramLong) {
        if (activity.applying) {
            return;
        }
        SkinInfo localSkinInfo = activity.adapter.getSkin(paramInt);
        if (localSkinInfo == null) {
            return;
        }
        // An inUse skin needs no unzip. The stored skin id is cleared to null, and a successful
        // onUnzipFinished marks it USING, broadcasts its id and redraws it.
        if (localSkinInfo.inUse) {
            activity.loadingView.setVisibility(View.VISIBLE);
            AppConfig.getInstance(activity).setSkinId(null);
            activity.onUnzipFinished(true, paramInt);
        }
        else {
            DownloadManager localDownloadManager = DownloadManager.getInstance(activity.getApplicationContext());
            switch (localSkinInfo.status) {
            // Other states, such as USING and UNZIPING, only get the redraw below.
            default:
                break;
            case DOWNLOADED:
                activity.unzipSkin(localSkinInfo, paramInt);
                break;// 点击了已下载的皮肤
            case DOWNLOADING:
                // The transfer is both paused and cancelled, and status PAUSE lets a later tap
                // resume it through the PAUSE case.
                localDownloadManager.pauseDownload(localSkinInfo.skinUrl);
                localDownloadManager.cancelDownload(localSkinInfo.skinUrl);
                activity.resetDownloadingIndex();
                localSkinInfo.status = SkinState.PAUSE;
                break;// 点击了正在下载的皮肤
            case NOT_DOWNLOAD:
                activity.statType = 3;
                // checkWifi returns true only on WiFi. Otherwise its dialog's confirm button
                // starts the download, so nothing starts here.
                if (activity.checkWifi(paramInt, localSkinInfo)) {
                    activity.startDownload(paramInt, localSkinInfo);
                }
                break;// 点击了未下载的皮肤
            case PAUSE:
                activity.statType = 2;
                if (activity.checkWifi(paramInt, localSkinInfo)) {
                    activity.startDownload(paramInt, localSkinInfo);
                }
                break;// 点击了暂停的皮肤
            }
            activity.adapter.refreshPosition(paramInt);
        }
    }
}
