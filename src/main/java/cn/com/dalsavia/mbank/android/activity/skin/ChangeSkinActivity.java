/*
 * Shows a grid of skins and lets the user download, pause and apply them, keeping the grid, one
 * running download and one unzip job in step. onCreate starts SkinListLoader, whose result returns
 * through skinHandler to showSkins. Grid taps go to SkinItemClickListener, which calls checkWifi,
 * startDownload or unzipSkin. Download progress and results flow from callback to skinHandler, and
 * a finished download is unpacked by SkinUnzipThread, which reports back through the same handler
 * to onUnzipFinished. downloadingIndex, applying and unzipThread are the shared state these steps
 * read and reset, and onStop saves the list and cancels the tracked download.
 */
package cn.com.dalsavia.mbank.android.activity.skin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.skin.DownloadManager;
import cn.com.dalsavia.mbank.skin.SkinDownloadInfo;
import cn.com.dalsavia.mbank.skin.SkinGridAdapter;
import cn.com.dalsavia.mbank.skin.SkinInfo;
import cn.com.dalsavia.mbank.skin.SkinState;
import cn.com.brinevik.mbank.util.DeviceUtil;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.ArrayList;

/**
 * <b>类名称: 主题换肤 </b>
 */
public class ChangeSkinActivity extends YTActivity {
    GridView skinGrid;
    SkinGridAdapter adapter;
    ViewGroup loadingView;
    /**
     * Grid position of the download this screen started, or -1 when none. startDownload uses it to
     * pause an earlier download, and the handler resets it on completion or error.
     */
    int downloadingIndex = -1;
    /**
     * True while a skin is being applied. The click listener ignores every tap until
     * onUnzipFinished clears it, and unzipSkin clears it at once when no download record exists.
     */
    boolean applying = false;
    /**
     * Type value reported by sendStat when an unzip finishes. The click listener sets 3 for a new
     * download and 2 for a resumed one, and unzipSkin sets 2.
     */
    int statType = 3;
    /**
     * Non-null while an unzip runs. unzipSkin starts a thread only when this is null, and
     * onUnzipFinished sets it back to null.
     */
    SkinUnzipThread unzipThread;
    /**
     * The request runs on its own thread and its response is not read.
     */
    private void sendStat(String paramString1, int paramInt) {
        new SkinStatThread(this, this, paramString1, paramInt).start();
    }

    /**
     * 开始下载皮肤，若另有皮肤正在下载则先暂停它
     */
    void startDownload(int position, SkinInfo skin) {
        DownloadManager localDownloadManager = DownloadManager.getInstance(getApplicationContext());
        // Only one download is kept running. If a different position holds a skin in DOWNLOADING
        // state, its transfer is paused and its cell marked PAUSE before the new one starts.
        if (position != this.downloadingIndex) {
            SkinInfo localSkinInfo = this.adapter.getSkin(this.downloadingIndex);
            if (localSkinInfo != null && localSkinInfo.status == SkinState.DOWNLOADING) {
                localDownloadManager.pauseDownload(localSkinInfo.skinUrl);
                this.adapter.setSkinStatus(this.downloadingIndex, SkinState.PAUSE);
            }
        }
        // Tapping the notification opens this activity, and the notification cancels itself.
        // Request code R.string.app_name with FLAG_UPDATE_CURRENT makes every download reuse one
        // PendingIntent.
        Notification n = new Notification(R.drawable.bsb_icon, getString(R.string.change_skin_sus_notification),
                System.currentTimeMillis());
        n.flags = Notification.FLAG_AUTO_CANCEL;
        Intent intent = new Intent(getApplicationContext(), ChangeSkinActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), R.string.app_name, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        n.setLatestEventInfo(this, getString(R.string.app_name), getString(R.string.change_skin_sus_notification), contentIntent);
        skin.status = SkinState.DOWNLOADING;
        this.downloadingIndex = position;
        // callback records the grid position, so its progress, completion and error messages carry
        // it in arg1.
        this.callback.setSkinId(position);
        localDownloadManager.startDownload(skin.skinUrl, skin.skinMD5, this.callback);
        localDownloadManager.setNotification(skin.skinUrl, n);
    }

    /**
     * 解压已下载的皮肤包并应用
     */
    void unzipSkin(SkinInfo skin, int position) {
        DownloadManager localDownloadManager = DownloadManager.getInstance(getApplicationContext());
        // applying is set before the record lookup so taps are blocked from here on.
        this.applying = true;
        SkinDownloadInfo localSkinDownloadInfo = localDownloadManager.findInfo(skin.skinUrl);
        // Without a download record there is no zip to unpack. A toast is shown, applying is
        // released and the skin's status is left as it was.
        if (localSkinDownloadInfo != null) {
            this.loadingView.setVisibility(View.VISIBLE);
            String zipPath = localSkinDownloadInfo.filePath;
            skin.status = SkinState.UNZIPING;
            this.statType = 2;
            String skinId = skin.skinId;
            String skinUrl = skin.skinUrl;
            // Only one unzip thread runs at a time. It reports through skinHandler with message 5
            // or 6, which leads to onUnzipFinished.
            if (this.unzipThread == null) {
                this.unzipThread = new SkinUnzipThread(this, getApplicationContext(), this.skinHandler, skinId, position, zipPath);
                this.unzipThread.start();
            }
        } else {
            Toast.makeText(this, getString(R.string.change_skin_get_skin_error), Toast.LENGTH_LONG).show();
            this.applying = false;
        }
    }

    void sendDownloadStat(String skinId) {
        // Type 1 marks a completed download; the handler calls this on message 3.
        sendStat(skinId, 1);
    }

    void showSkins(ArrayList skins) {
        // A null list leaves the grid unchanged. The first list creates the adapter, and later
        // lists only replace its data.
        if (skins != null) {
            if (this.adapter == null) {
                this.adapter = new SkinGridAdapter(this, skins);
                this.adapter.setGridView(this.skinGrid);
                this.skinGrid.setAdapter(this.adapter);
            } else {
                this.adapter.setSkins(skins);
            }
            // A new click listener is set on each call.
            this.skinGrid.setOnItemClickListener(new SkinItemClickListener(this));
        }
    }

    /**
     * 解压结束后更新皮肤状态，成功时广播新的皮肤id
     */
    void onUnzipFinished(boolean success, int position) {
        if (!success) {
            Toast.makeText(this, R.string.change_skin_unzip_skin_error, Toast.LENGTH_LONG).show();
        }
        SkinInfo localSkinInfo = this.adapter.getSkin(position);
        if (localSkinInfo != null) {
            if (success) {
                // Every other cell marked USING drops back to DOWNLOADED, so at most the chosen
                // skin ends up USING.
                ArrayList localArrayList = this.adapter.getSkins();
                for (int j = 0; j < localArrayList.size(); j++) {
                    SkinInfo localSkinInfo3 = (SkinInfo) localArrayList.get(j);
                    if (localSkinInfo3.status == SkinState.USING) {
                        localSkinInfo3.status = SkinState.DOWNLOADED;
                        this.adapter.refreshPosition(j);
                    }
                }
                localSkinInfo.status = SkinState.USING;
                localSkinInfo.updateTime = System.currentTimeMillis();
                String str = localSkinInfo.skinId;
                Intent localIntent = new Intent();
                localIntent.setAction("cn.com.dalsavia.mbank.broadcast.skin");
                localIntent.putExtra("skin_id", str);
                // The broadcast carries the chosen skin's id under the extra skin_id.
                sendBroadcast(localIntent);
            } else {
                // A failed unzip resets the skin to NOT_DOWNLOAD, so the next tap starts a fresh
                // download.
                localSkinInfo.status = SkinState.NOT_DOWNLOAD;
            }
            this.adapter.refreshPosition(position);
            sendStat(localSkinInfo.skinId, this.statType);
        }
        // These resets run whether or not position matches a skin, unlocking taps and hiding the
        // loading view.
        this.unzipThread = null;
        this.applying = false;
        this.loadingView.setVisibility(View.GONE);
    }

    /**
     * 未连接WiFi时弹框让用户确认是否下载，返回是否已连接WiFi
     */
    boolean checkWifi(int position, SkinInfo skin) {
        boolean connected;
        // On WiFi it returns true and the caller starts the download. Otherwise the dialog's
        // confirm button starts it through DownloadConfirmListener, and false keeps the caller
        // from starting it too.
        if (!DeviceUtil.isWifiConnected(this)) {
            Dialog localDialog1 = new AlertDialog.Builder(this)
            .setTitle(R.string.change_skin_net_notcon_title)
            .setMessage(R.string.change_skin_wifi_notcon_content)
            .create();
            localDialog1.show();
            Window localWindow1 = localDialog1.getWindow();
            // This layout replaces the builder's title and message views, so the text is set again
            // on tv_content.
            localWindow1.setContentView(R.layout.dialog_change_skin_net_notconnected);
            ((TextView)localWindow1.findViewById(R.id.tv_content)).setText(R.string.change_skin_wifi_notcon_content);
            localWindow1.findViewById(R.id.btn_confirm).setOnClickListener(new DownloadConfirmListener(this, position, skin, localDialog1));
            // Only this dialog shows the layout's cancel button. The no-network dialog in onCreate
            // wires just btn_confirm.
            localWindow1.findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);
            localWindow1.findViewById(R.id.btn_cancel).setOnClickListener(new CancelDialogListener(this, localDialog1));
            connected = false;
        } else {
            connected = true;
        }
        return connected;
    }

    void resetDownloadingIndex() {
        this.downloadingIndex = -1;
    }

    @Override
    protected final void initIcons() {
        super.initIcons();
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_change_skin);
        super.initIcons();

        LinearLayout localLinearLayout = (LinearLayout)findViewById(R.id.content_title_layout);
        TitleBarView localTitleBarView = new TitleBarView(this);
        localLinearLayout.addView(localTitleBarView.createView());
        localTitleBarView.setTitle(getString(R.string.change_skin));
        localTitleBarView.setRightText(null);
        localTitleBarView.setLeftBack("");
        localTitleBarView.setLeftClickListener(this.backClickListener);

        this.skinGrid = ((GridView)findViewById(R.id.gv_change_skin));
        this.loadingView = ((ViewGroup)findViewById(R.id.ll_loading_skin));
        // The grid stays hidden until the handler receives the loaded list in message 1.
        this.skinGrid.setVisibility(View.GONE);

        // Without a network connection the list is not requested. The dialog's confirm button
        // dismisses it and finishes the activity.
        if (DeviceUtil.isNetworkConnected(getApplicationContext())) {
            this.loadingView.setVisibility(View.VISIBLE);
            new SkinListLoader(this, this, this.skinHandler).start();
        } else {
            Dialog localDialog2 = new AlertDialog.Builder(this)
            .setTitle(R.string.change_skin_net_notcon_title)
            .setMessage(R.string.change_skin_net_notcon_content)
            .create();
            localDialog2.show();
            Window localWindow2 = localDialog2.getWindow();
            localWindow2.setContentView(R.layout.dialog_change_skin_net_notconnected);
            localWindow2.findViewById(R.id.btn_confirm).setOnClickListener(new ConfirmExitListener(this, localDialog2));
        }
    }

    @Override
    public void onStop() {
        if (this.adapter != null) {
            // The adapter's list is saved on a background thread each time the activity stops.
            // Then the download at the position callback last recorded is cancelled.
            new SkinSaveThread(this, getApplicationContext(), this.adapter.getSkins()).start();
            if (this.callback != null) {
                int i = this.callback.getSkinId();
                SkinInfo localSkinInfo = this.adapter.getSkin(i);
                if (localSkinInfo != null) {
                    DownloadManager.getInstance(getApplicationContext()).cancelDownload(localSkinInfo.skinUrl);
                }
            }
        }
        super.onStop();
    }

    /**
     * Both are created with the activity. skinHandler is built on the main thread with Handler's
     * default looper, so worker threads post results through it instead of touching views.
     */
    Handler skinHandler = new SkinMessageHandler(this);
    SkinDownloadCallback callback = new SkinDownloadCallback(this);

}
