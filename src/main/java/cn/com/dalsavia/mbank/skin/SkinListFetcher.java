package cn.com.dalsavia.mbank.skin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;

import cn.com.brinevik.mbank.location.ServerUrls;
import cn.com.brinevik.mbank.util.DeviceUtil;

/**
 * Fetches the skin list on a background thread and posts the merged result to the handler as
 * message 1. The request URL is filled in with the device MAC, the last update time and the app
 * version, all held in the loader's preferences. A good response is cached with its update time,
 * and any other response falls back to the cached XML. Local skins are then combined with server
 * skins, and the merged list replaces the shared SkinRegistry.skins.
 */
final class SkinListFetcher extends Thread {
	
	/**
	 * Construct.
	 */
	public SkinListFetcher(SkinListLoader loader, Context context, Handler handler) {
		super();
		
		this.loader = loader; 
		_context = context.getApplicationContext();
		_handler = handler;
	}

	/**
	 * Merge local and server data, use download database info.
	 * @param serverData HashMap
	 * @return ArrayList
	 */
	private ArrayList mergeSkinList(HashMap serverData) {
		// A missing or empty local list gets the default skin, so the merged list is never empty.
		ArrayList localData = new SkinDao(_context).loadSkins();
		if (localData == null) {
			localData = new ArrayList();
			localData.add(SkinInfo.createDefaultSkin());
		}
        else if (localData.size() == 0) {
            localData.add(SkinInfo.createDefaultSkin());
        }
		
		if (serverData != null) {
			// remove object which has same skin url.
			SkinInfo item = null;
			// Server entries are keyed by skin URL, so any skin already stored locally is dropped
			// from the server data and is not added twice.
			for (int i = 0; i < localData.size(); i++) {
				item = (SkinInfo)localData.get(i);
				if (serverData.containsKey(item.skinUrl)) {
					serverData.remove(item.skinUrl);
				}
			}
			
			// apply download state.
			Map.Entry entry = null;
			Iterator iterator = serverData.entrySet().iterator();
			
			DownloadManager dm = DownloadManager.getInstance(_context);
			if (dm != null) {
				SkinDownloadInfo downInfo = null;
				
				// Server skins that have a download record are appended first, with their status
				// taken from that record. Records in PENDING, FAILED or CANCELED count as
				// NOT_DOWNLOAD.
				while (iterator.hasNext()) {
					entry = (Map.Entry)iterator.next();
					
					// use download info.
					downInfo = dm.findInfo((String)entry.getKey());
					if (downInfo != null) {
						item = (SkinInfo)entry.getValue();
						
						switch (downInfo.state) {
							case SUCCESS: {
								item.status = SkinState.DOWNLOADED;
								item.createTime = downInfo.downloadTime;
							}
							break;
							
							case PAUSE: {
								item.status = SkinState.PAUSE;
								item.sortIndex = downInfo.type;
							}
							break;
							
							case DOWNLOADING: {
								item.status = SkinState.DOWNLOADING;
								item.sortIndex = downInfo.type;
							}
							break;
							
							default: {
								item.status = SkinState.NOT_DOWNLOAD;
							}
							break;
						}//end switch.
						
						// add to local data.
						localData.add(item);
						// Removed through the iterator so that the later loop appends only server
						// skins that have no download record.
						iterator.remove();
					}//end if.
				}
			}//end if.
			
			// merge remain server data.
			iterator = serverData.entrySet().iterator();
			// The remaining skins come out in HashMap order, so their order in the list is not
			// fixed.
			while (iterator.hasNext()) {
				entry = (Map.Entry)iterator.next();
				localData.add((SkinInfo)entry.getValue());
			}
		}//end if.
		
		SkinRegistry.skins = localData;
		
		return localData;
	}
	
	/** 
	 * @see java.lang.Thread#run()
	 */
	@Override
	public final void run() {
		String url = ServerUrls.getServerUrl("skin_list");
		
		url = url.replace("@mobileMac", DeviceUtil.getMacAddress(_context));
		// The first request, with no stored time, sends the default time string.
		url = url.replace("@skinupdatetime", loader.prefs.getString("skinupdatetime", "20090117000000"));
		url = url.replace("@version", loader.activity.getVersionName());
		
		HashMap serverData;
		HttpGet request = new HttpGet(url);
		
		TextResource resource = HttpRequester.requestText(_context, request);
		
		// A response containing the server's no-update marker text is treated like a failure, and
		// the cached list is reused.
		if ((resource != null) && resource.isSuccess() && !resource.getText().contains("无更新皮肤")) {
			// success.
			String tempXml = resource.getText();
			serverData = SkinInfo.parseSkinList(tempXml);
			
			// save xml data to file.
			SharedPreferences.Editor editor = loader.prefs.edit();
			editor.putString("skinList", tempXml);
			
			// get update time.
			String updateTime = "20090117000000";
			String startTag = "<updateTime>";
			if (tempXml.contains(startTag)) {
				int index = tempXml.indexOf(startTag);
				// Takes the text between "<updateTime>" and the next "<". For
				// "<updateTime>X</updateTime>" it stores X. Without the tag, the default time is
				// stored.
				updateTime = tempXml.substring(index + startTag.length(), tempXml.indexOf("<", index + startTag.length()));
			}
			
			editor.putString("skinupdatetime", updateTime);
			
			// Commit the edits!
			editor.commit();
		}
		else {
			// failed, then read it from cache file.
			serverData = SkinInfo.parseSkinList(loader.prefs.getString("skinList", ""));
		}
		
		// send message.
		Message message = _handler.obtainMessage();
		message.what = 1;
		// The merge runs on this thread, and only the finished list crosses to the handler's
		// thread.
		message.obj = mergeSkinList(serverData);
		_handler.sendMessage(message);
	}
	
	final SkinListLoader loader;
	
	private Handler _handler;
	private Context _context;
}
