/*
 * Applies results from worker threads and the download callback to the activity on the handler's
 * thread, chosen by message what. Messages 1 and 2 come from SkinListLoader, 3, 4 and 7 from
 * SkinDownloadCallback, and 5 and 6 from SkinUnzipThread. Every message except 1 and 2 carries the
 * grid position in arg1.
 */
package cn.com.dalsavia.mbank.android.activity.skin;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.skin.SkinInfo;
import cn.com.dalsavia.mbank.skin.SkinState;

import java.util.ArrayList;

/**
 * 该类提供了处理消息的方法
 * 
 */
final class SkinMessageHandler extends Handler {
    final ChangeSkinActivity activity;

    SkinMessageHandler(ChangeSkinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
        case 1: {
            ArrayList localObject = (ArrayList)paramMessage.obj;
            activity.showSkins(localObject);
            activity.skinGrid.setVisibility(View.VISIBLE);
            activity.loadingView.setVisibility(View.GONE);

            // 继续上次未完成的下载
            for (int i = 0; i < localObject.size(); i++) {
                SkinInfo localSkinInfo = (SkinInfo)localObject.get(i);
                if (localSkinInfo.status == SkinState.DOWNLOADING) {
                    activity.startDownload(i, localSkinInfo);
                    break;
                }
            }
            break;
        }
        case 2:
            Toast.makeText(activity, R.string.change_skin_get_skin_error, Toast.LENGTH_LONG).show();
            activity.loadingView.setVisibility(View.GONE);
            break;
        case 3: {
            // A finished download goes straight to unzipping, so the skin is applied without
            // another tap. The type-1 stat is sent first.
            activity.resetDownloadingIndex();
            int i = paramMessage.arg1;
            SkinInfo localSkinInfo = activity.adapter.getSkin(i);
            if (localSkinInfo != null) {
                localSkinInfo.createTime = System.currentTimeMillis();
                activity.sendDownloadStat(localSkinInfo.skinId);
            }
            // DOWNLOADED is set before unzipSkin switches the skin to UNZIPING.
            activity.adapter.setSkinStatus(i, SkinState.DOWNLOADED);
            activity.unzipSkin(localSkinInfo, i);
            break;
        }
        case 4: {
            activity.resetDownloadingIndex();
            int j = paramMessage.arg2;
            Toast.makeText(activity, activity.getString(R.string.change_skin_download_skin_error), Toast.LENGTH_LONG).show();
            int i = paramMessage.arg1;
            // An error resets the cell to NOT_DOWNLOAD, so the next tap starts a fresh download.
            activity.adapter.setSkinStatus(i, SkinState.NOT_DOWNLOAD);
            break;
        }
        case 5: {
            int i = paramMessage.arg1;
            activity.onUnzipFinished(true, i);
            break;
        }
        case 6: {
            int i = paramMessage.arg1;
            activity.onUnzipFinished(false, i);
            break;
        }
        case 7: {
            int i = paramMessage.arg1;
            int j = paramMessage.arg2;
            // The progress value is the short passed to onProgress, forwarded unchanged.
            activity.adapter.setSkinProgress(i, j);
            break;
        }
        default:
            break;
        }
    }
}
