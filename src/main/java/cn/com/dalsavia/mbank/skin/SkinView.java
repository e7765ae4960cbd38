/*
 * A LinearLayout row for one SkinInfo, inflated from skin_view, with a click listener and icons
 * for the skin's state. startDownload marks the skin DOWNLOADING, records its index and starts the
 * download with this view's SkinDownloadListener. useSkin makes this skin the only USING one in
 * SkinRegistry.skins, notifies the handler, broadcasts the skin id and starts a SkinStatThread.
 * refreshState maps inUse and status to the visibility of the size text, the state icon and the
 * progress bar.
 */
package cn.com.dalsavia.mbank.skin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.android.activity.skin.ChangeSkinActivity;
import cn.com.brinevik.mbank.util.NetworkUtil;

import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.b.f_2;
import com.a.a.b.g_2;

import java.util.ArrayList;

public class SkinView extends LinearLayout {
	SkinInfo skin;
	/**
	 * Retries passed to downloadSkin by useSkin; applySkin passes 1 instead.
	 */
	int retryCount = 3;
	/**
	 * Stays -1 until startDownload stores the position.
	 */
	int downloadIndex = -1;
	Context context;
	Handler handler;
	private d_2 imageOptions;
	SkinDownloadListener listener = new SkinDownloadListener(this);
	private int currentProgress;
	private ImageView stateIcon;
	private ProgressBar progressBar;
	private TextView sizeText;
	private TextView nameText;
	TextView contentText;

	public SkinView(Context context, SkinInfo skinInfo, Handler handler) {
		super(context);
		skin = skinInfo;
		this.context = context;
		this.handler = handler;
		imageOptions = new e_2().a()
				.b()
				.c()
				.d()
				.e()
				.f()
				.a(Bitmap.Config.RGB_565)
				.g();

		LayoutInflater inflater = LayoutInflater.from(context);
		View child = inflater.inflate(R.layout.skin_view, this);

		nameText = (TextView) child.findViewById(R.id.skinName);
		nameText.setText(skinInfo.skinName);
		sizeText = (TextView) child.findViewById(R.id.skinSize);
		stateIcon = (ImageView) child.findViewById(R.id.skinstate);
		progressBar = (ProgressBar) child.findViewById(R.id.skinProgress);
		// An in-use skin keeps the layout's own image and hides the progress bar.
		if (!skinInfo.inUse) {
			f_2 imageLoader = f_2.a();
			imageLoader.a(g_2.a(context));
			imageLoader.a(skinInfo.imgUrl, (ImageView) child.findViewById(R.id.skinImg), imageOptions);
		} else {
			progressBar.setVisibility(View.INVISIBLE);
		}
		
		child.setOnClickListener(new SkinClickListener(this,skinInfo,context));
		// Sets the icons for the skin's current state right after the views are found.
		refreshState();
	}

	/**
	 * Marks the skin as downloading and starts its download with a notification.
	 */
	static void startDownload(SkinView view, int index, SkinInfo skinInfo) {
		DownloadManager manager = DownloadManager.getInstance(view.context);
		Notification notification = new Notification(R.drawable.bsb_icon,
				view.context.getString(R.string.change_skin_sus_notification), System.currentTimeMillis());
		notification.flags = 16;
		Intent intent = new Intent(view.context.getApplicationContext(), ChangeSkinActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(view.context.getApplicationContext(), R.string.app_name, intent,
				134217728);
		notification.setLatestEventInfo(view.context, view.context.getString(R.string.app_name),
				view.context.getString(R.string.change_skin_sus_notification), pendingIntent);
		// The status, index and listener position are set before the download starts, so the
		// listener's callbacks can report the position. The notification is then attached under
		// the same skinUrl.
		skinInfo.status = SkinState.DOWNLOADING;
		view.downloadIndex = index;
		view.listener.setPosition(index);
		manager.startDownload(skinInfo.skinUrl, skinInfo.skinMD5, view.listener);
		manager.setNotification(skinInfo.skinUrl, notification);
	}

	static void applySkin(SkinView view, String skinId) {
		view.downloadSkin(skinId, 1);
	}

	void downloadSkin(String skinId, int retries) {
		// Each call starts a new thread; nothing limits how many run at once.
		new SkinStatThread(this, context, skinId, retries).start();
	}

	/**
	 * Shows a prompt when Wi-Fi is not connected; returns whether it is connected.
	 */
	static boolean canDownload(SkinView view, SkinInfo skinInfo) {
		boolean connected;
		// Only Wi-Fi counts; any other connection shows the prompt and returns false.
		if (!NetworkUtil.isWifiConnected(view.context)) {
			Dialog dialog = new AlertDialog.Builder(view.context).setTitle(R.string.change_skin_net_notcon_title)
					.setMessage(R.string.change_skin_wifi_notcon_content).create();
			dialog.show();
			Window window = dialog.getWindow();
			// The custom layout is set on the window after show(), replacing the builder's title
			// and message.
			window.setContentView(R.layout.dialog_change_skin_net_notconnected);
			view.contentText = (TextView) window.findViewById(R.id.tv_content);
			view.contentText.setText(R.string.change_skin_wifi_notcon_content);
			window.findViewById(R.id.btn_confirm).setOnClickListener(new ClickDismissListener(view, skinInfo, dialog));
			window.findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);
			window.findViewById(R.id.btn_cancel).setOnClickListener(new DialogDismissListener(view, dialog));
			connected = false;
		} else {
			connected = true;
		}
		return connected;
	}

	public void useSkin() {
		if (skin != null) {
			// SkinRegistry.skins must be set before this call. Every USING skin in it becomes
			// DOWNLOADED, so afterwards this skin is the only USING one if it is in the list.
			for (SkinInfo openSkin : (ArrayList<SkinInfo>) SkinRegistry.skins) {
				if (openSkin.status == SkinState.USING) {
					openSkin.status = SkinState.DOWNLOADED;
				}
			}
			skin.status = SkinState.USING;
			skin.updateTime = System.currentTimeMillis();
			String skinId = skin.skinId;
			// The handler is told before the broadcast goes out and before the SkinStatThread
			// starts.
			Message message = handler.obtainMessage();
			message.what = 10087;
			handler.sendMessage(message);
			
			Intent intent = new Intent();
			intent.setAction("cn.com.dalsavia.mbank.broadcast.skin");
			intent.putExtra("skin_id", skinId);
			context.sendBroadcast(intent);
			downloadSkin(skin.skinId, retryCount);
		}
		// Cleared even when skin is null.
		SkinRegistry.busy = false;
	}

	public void setProgress(int progress) {
		// Repeated values are ignored. After 100 the bar is reset to 0 and hidden, but
		// currentProgress stays 100. A second 100 then does nothing until some other value
		// arrives.
		if (currentProgress != progress) {
			currentProgress = progress;
			progressBar.setProgress(progress);
			if (progress == 100) {
				progressBar.setProgress(0);
				progressBar.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void refreshState() {
		// inUse overrides status: only USING shows an icon, and the progress bar is not touched.
		if (skin.inUse) {
			sizeText.setVisibility(View.INVISIBLE);    //显示大小
			stateIcon.setVisibility(View.INVISIBLE);   // 状态
			if (skin.status.equals(SkinState.USING)) {
				stateIcon.setVisibility(View.VISIBLE);
				stateIcon.setImageResource(R.drawable.bsb_skinisuse);
			}
		} else {
			switch (skin.status) {
			case USING:
				sizeText.setVisibility(View.INVISIBLE);
				stateIcon.setVisibility(View.VISIBLE);
				stateIcon.setImageResource(R.drawable.bsb_skinisuse);
				break;
			case DOWNLOADED:
				sizeText.setVisibility(View.INVISIBLE);
				stateIcon.setVisibility(View.INVISIBLE);
				break;
			case DOWNLOADING:
				sizeText.setVisibility(View.INVISIBLE);
				stateIcon.setVisibility(View.INVISIBLE);
				// Only DOWNLOADING shows the progress bar; the other cases leave its visibility as
				// it was.
				setProgressVisibility(View.VISIBLE);
				break;
			case NOT_DOWNLOAD:
				sizeText.setVisibility(View.VISIBLE);
				sizeText.setText(skin.skinSize);
				stateIcon.setVisibility(View.VISIBLE);
				stateIcon.setImageResource(R.drawable.bsb_skinneeddowning);
				break;
			case PAUSE:
				sizeText.setVisibility(View.INVISIBLE);
				stateIcon.setVisibility(View.VISIBLE);
				stateIcon.setImageResource(R.drawable.bsb_skin_stop);
				break;
			default:
				sizeText.setVisibility(View.INVISIBLE);
				stateIcon.setVisibility(View.INVISIBLE);
				break;
			}
		}
	}

	public void setProgressVisibility(int visibility) {
		// The bar is null when the AttributeSet constructor built the view.
		if (progressBar != null) {
			progressBar.setVisibility(visibility);
		}
	}

	/**
	 * Nothing is inflated and skin stays null, so refreshState needs skin and the child views to
	 * be set first.
	 */
	public SkinView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
