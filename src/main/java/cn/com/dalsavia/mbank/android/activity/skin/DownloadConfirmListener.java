/*
 * Confirm-button handler for the WiFi prompt from checkWifi. It starts the download for the stored
 * position and skin, redraws that cell so it shows the new status, then closes the dialog.
 * checkWifi returned false for this tap, so this is the only start.
 */
package cn.com.dalsavia.mbank.android.activity.skin;

import android.app.Dialog;
import android.view.View;

import cn.com.dalsavia.mbank.skin.SkinInfo;

/**
 * 使用此方法可以点击Dialog下载框中的确认按钮
 * 
 */
final class DownloadConfirmListener implements View.OnClickListener {
    final ChangeSkinActivity activity;

    private final int position;

	private final SkinInfo skin;
	private final Dialog dialog;

    DownloadConfirmListener(ChangeSkinActivity activity, int position, SkinInfo skin, Dialog dialog) {
        this.activity = activity;
        this.position = position;
        this.skin = skin;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View paramView) {
        activity.startDownload(position, skin);
        activity.adapter.refreshPosition(position);
        dialog.dismiss();
    }
}
