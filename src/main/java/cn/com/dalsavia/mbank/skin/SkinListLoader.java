package cn.com.dalsavia.mbank.skin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import cn.com.dalsavia.mbank.android.BaseActivity;

/**
 * A thread whose only job is to start a SkinListFetcher. It opens the "lastSkinXML" preferences,
 * where the fetcher reads and writes the cached list and the update time.
 */
public final class SkinListLoader extends Thread {
	
	/**
	 * Construct.
	 */
	public SkinListLoader(Handler handler, BaseActivity activity) {
		super();

		_handler = handler;
		this.activity = activity;
		
		prefs = activity.getSharedPreferences("lastSkinXML", Context.MODE_PRIVATE);
	}

	public final void run() {
		new SkinListFetcher(this, activity, _handler).start();
	}
	
	private Handler _handler;
	
	BaseActivity activity;
	SharedPreferences prefs;
}
