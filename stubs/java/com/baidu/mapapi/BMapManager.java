/*
 * Stand-in for the Baidu map SDK's BMapManager (outside SDK, not served). The real one checks the
 * API key with Baidu's server; this one accepts any non-empty key and tells the listener so.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	public static final int PERMISSION_OK = 0;
	public static final int PERMISSION_KEY_ERROR = 300;

	private final Context context;
	private String key;

	public BMapManager(Context context) {
		this.context = context;
	}

	public boolean init(String key, MKGeneralListener listener) {
		this.key = key;
		boolean ok = key != null && key.length() > 0;
		if (listener != null) {
			listener.onGetPermissionState(ok ? PERMISSION_OK : PERMISSION_KEY_ERROR);
		}
		return ok;
	}

	public Context getContext() {
		return context;
	}
}
