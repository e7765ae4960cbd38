/*
 * Handles a tap on a skin row. Without a network it stops unless the current skin is downloaded.
 * Otherwise it moves the item to the front of the shared SkinRegistry.skins list and posts message
 * 10086 to the view's handler. It then either resets to the default skin or acts on the item's
 * status: it starts, resumes or pauses a download, or applies an already downloaded skin.
 */
package cn.com.dalsavia.mbank.skin;

import android.content.Context;
import android.os.Message;
import android.view.View;

import cn.com.brinevik.mbank.util.DeviceUtil;
import cn.com.brinevik.mbank.util.DialogTools;

final class SkinClickListener implements View.OnClickListener {
	
	/**
	 * Construct.
	 */
	SkinClickListener(SkinView view, SkinInfo item, Context context) {
		skinView = view;
		
		_item = item;
		_context = context;
	}

	public final void onClick(View v) {
		// change skin.
		if (!skinView.skin.status.equals(SkinState.DOWNLOADED)) {
			// The check looks at the view's current skin, not at the tapped item.
			if (!DeviceUtil.isNetworkAvailable(skinView.context)) {
				DialogTools.showMessageDialog(skinView.context, "当前没有网络链接，不能换肤！");
				return;
			}
		}
		
		// first, move to 0 index.
		SkinRegistry.skins.remove(_item);
		// Removing the item first keeps it from appearing twice once it is inserted at index 0.
		SkinRegistry.skins.add(0, _item);
		
		Message message = skinView.handler.obtainMessage();
		message.what = 10086;
		message.arg1 = 0;
		message.obj = skinView;
		
		skinView.handler.sendMessage(message);
		
		// Tapping the skin already in use clears the stored skin id, which switches back to the
		// default skin.
		if (_item.inUse) {
			// reset skin to default skin.
			AppConfig.getInstance(_context).setSkinId(null);
			skinView.useSkin();
		}
		else {
			DownloadManager downloadManager = DownloadManager.getInstance(skinView.context);
			
			switch (_item.status) {
				case NOT_DOWNLOAD: {
					// A fresh download allows 3 retries, while resuming a paused one allows 2.
					skinView.retryCount = 3;
					// no download, then download it.
					if (SkinView.canDownload(skinView, _item)) {
						SkinView.startDownload(skinView, 0, _item);
					}
					
					// show progress.
					skinView.setProgressVisibility(View.VISIBLE);
				}
				break;

				case PAUSE: {
					skinView.retryCount = 2;
					// paused, then continue downloading it.
					if (SkinView.canDownload(skinView, _item)) {
						SkinView.startDownload(skinView, 0, _item);
					}
				}
				break;
				
				case DOWNLOADED: {
					// apply skin.
					message = skinView.handler.obtainMessage();
					message.what = 3;
					message.arg1 = 0;
					message.obj = skinView.skin;
					
					// The skin is applied before message 3 is sent. The early return skips
					// refreshState for this case.
					SkinView.applySkin(skinView, _item.skinId);
					skinView.handler.sendMessage(message);
					
					return;
				}
				
				case DOWNLOADING: {
					// then pause it.
					downloadManager.pauseDownload(_item.skinUrl);
					// Pausing also cancels the transfer, and the item is marked PAUSE so that the
					// next tap resumes it.
					downloadManager.cancelDownload(_item.skinUrl);
					
					_item.status = SkinState.PAUSE;
				}
				break;
				
				// Other statuses, such as USING or UNZIPING, return without refreshing the view.
				default:
					return;
			}//end switch.
			
			// refresh view.
			skinView.refreshState();
		}
	}
	
	private final Context _context;
	private final SkinInfo _item;
	
	final SkinView skinView;
}
