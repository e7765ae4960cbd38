/*
 * Stand-in for the Baidu map SDK's MKSearch (outside SDK, not served; the real one asks Baidu's
 * servers). Route searches answer their listener on the main thread with one plan holding one route
 * built from the start and end points (see MKRoute); a node without a point cannot be placed
 * without map data and gets ERROR_RESULT_NOT_FOUND. A search before init returns -1.
 */
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;

public class MKSearch {
	public static final int ERROR_RESULT_NOT_FOUND = 100;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private BMapManager manager;
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.manager = manager;
		this.listener = listener;
		return manager != null && listener != null;
	}

	private static boolean placed(MKPlanNode node) {
		return node != null && node.pt != null;
	}

	public int drivingSearch(String startCity, final MKPlanNode start, String endCity, final MKPlanNode end) {
		if (manager == null || listener == null) {
			return -1;
		}
		handler.post(new Runnable() {
			public void run() {
				if (placed(start) && placed(end)) {
					MKRoute route = new MKRoute(MKRoute.ROUTE_TYPE_DRIVING, start.pt, end.pt);
					listener.onGetDrivingRouteResult(new MKDrivingRouteResult(start, new MKRoutePlan(route)), 0);
				} else {
					listener.onGetDrivingRouteResult(null, ERROR_RESULT_NOT_FOUND);
				}
			}
		});
		return 0;
	}

	public int walkingSearch(String startCity, final MKPlanNode start, String endCity, final MKPlanNode end) {
		if (manager == null || listener == null) {
			return -1;
		}
		handler.post(new Runnable() {
			public void run() {
				if (placed(start) && placed(end)) {
					MKRoute route = new MKRoute(MKRoute.ROUTE_TYPE_WALKING, start.pt, end.pt);
					listener.onGetWalkingRouteResult(new MKWalkingRouteResult(start, new MKRoutePlan(route)), 0);
				} else {
					listener.onGetWalkingRouteResult(null, ERROR_RESULT_NOT_FOUND);
				}
			}
		});
		return 0;
	}

	public int transitSearch(String city, final MKPlanNode start, final MKPlanNode end) {
		if (manager == null || listener == null) {
			return -1;
		}
		handler.post(new Runnable() {
			public void run() {
				if (placed(start) && placed(end)) {
					MKRoute route = new MKRoute(MKRoute.ROUTE_TYPE_BUS_LINE, start.pt, end.pt);
					listener.onGetTransitRouteResult(new MKTransitRouteResult(start, new MKTransitRoutePlan(route)), 0);
				} else {
					listener.onGetTransitRouteResult(null, ERROR_RESULT_NOT_FOUND);
				}
			}
		});
		return 0;
	}
}
