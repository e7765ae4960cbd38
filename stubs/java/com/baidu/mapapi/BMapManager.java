/*
 * Stand-in for the Baidu map SDK's BMapManager (outside SDK, not served). The real one checks the
 * API key with Baidu's server, which can't be had here: this one refuses every key (it tells the
 * listener PERMISSION_KEY_ERROR); the manager itself starts, so maps and searches still run.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	public static final int PERMISSION_KEY_ERROR = 300;

	private final Context context;

	public BMapManager(Context context) {
		this.context = context;
	}

	public boolean init(String key, MKGeneralListener listener) {
		if (listener != null) {
			listener.onGetPermissionState(PERMISSION_KEY_ERROR);
		}
		return true;
	}

	public Context getContext() {
		return context;
	}
}
