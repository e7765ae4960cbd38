/*
 * Stand-in for the Baidu map SDK's MKGeneralListener (outside SDK, not served): the map manager's
 * network and key-permission callbacks.
 */
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int state);

	void onGetPermissionState(int state);
}
