/*
 * Handles Baidu search results for the map activity. For driving, transit and walking route
 * results, success means error 0 and a non-null result. On success the handler replaces every map
 * overlay with the first plan's route, zooms to fit it, animates to the start point, records the
 * mode in selectedIndex (0 driving, 1 transit, 2 walking) and dismisses the progress indicator. On
 * failure it dismisses the indicator and shows a not-found toast. The other callbacks only show a
 * short toast.
 */
package cn.com.brinevik.bdmap;

import android.widget.Toast;

import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

final class SearchResultListener implements MKSearchListener {
	final BdMapViewActivity activity;

	SearchResultListener(final BdMapViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGetAddrResult(MKAddrInfo result, int error) {
		Toast.makeText(activity, "结果", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onGetBusDetailResult(MKBusLineResult result, int error) {
		Toast.makeText(activity, "结果", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
		// Any nonzero error code or a null result takes the else branch, which still dismisses the
		// progress indicator.
		if (error == 0 && res != null) {
			activity.selectedIndex = 0;

			activity.routeOverlay = new RouteOverlay(activity, activity.mapView);
			// Only the first route of the first plan is drawn; any other plans in res are not
			// shown.
			activity.routeOverlay.setData(res.getPlan(0).getRoute(0));// 设置路线为第一条路线
			// Clearing also removes the own-location and target overlays added by the location
			// listener.
			activity.mapView.getOverlays().clear();
			activity.mapView.getOverlays().add(activity.routeOverlay);
			activity.mapView.refresh();

			// 使用zoomToSpan()缩放地图，使路线能完全显示在地图上
			activity.mapController.zoomToSpan(activity.routeOverlay.getLatSpanE6(), activity.routeOverlay.getLonSpanE6());
			// The camera is centred on the route's start point after the zoom has been set from
			// the overlay's span.
			activity.mapController.animateTo(res.getStart().pt);
			activity.route = res.getPlan(0).getRoute(0);
			// Driving and walking store the drawn route and set selectedRouteIndex to -1, while
			// transit stores no route and sets it to 0.
			activity.selectedRouteIndex = -1;
			activity.dismissProgress();

		} else {
			activity.dismissProgress();
			Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onGetPoiDetailSearchResult(int type, int error) {
		Toast.makeText(activity, "结果", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onGetPoiResult(MKPoiResult result, int type, int error) {
		Toast.makeText(activity, "结果", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
		Toast.makeText(activity, "结果", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onGetSuggestionResult(MKSuggestionResult result, int error) {
		Toast.makeText(activity, "结果", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
		// Success here follows the same rule as for driving: error 0 and a non-null result.
		if (error == 0 && res != null) {
			activity.selectedIndex = 1;

			activity.transitOverlay = new TransitOverlay(activity, activity.mapView);
			// A transit overlay takes the whole plan rather than a single route.
			activity.transitOverlay.setData(res.getPlan(0));// 设置公交方案为第一条方案
			activity.mapView.getOverlays().clear();
			activity.mapView.getOverlays().add(activity.transitOverlay);
			activity.mapView.refresh();

			// 使用zoomToSpan()缩放地图，使路线能完全显示在地图上
			activity.mapController.zoomToSpan(activity.transitOverlay.getLatSpanE6(), activity.transitOverlay.getLonSpanE6());
			activity.mapController.animateTo(res.getStart().pt);
			// Transit leaves activity.route unchanged, unlike the driving and walking handlers.
			activity.selectedRouteIndex = 0;
			activity.dismissProgress();

		} else {
			activity.dismissProgress();
			Toast.makeText(activity, "抱歉，没有相应的交通路线", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
		if (error == 0 && res != null) {
			// Walking follows the driving path step for step but marks selectedIndex as 2.
			activity.selectedIndex = 2;
			activity.routeOverlay = new RouteOverlay(activity, activity.mapView);
			activity.routeOverlay.setData(res.getPlan(0).getRoute(0));// 设置路线为第一条路线
			activity.mapView.getOverlays().clear();
			activity.mapView.getOverlays().add(activity.routeOverlay);
			activity.mapView.refresh();

			// 使用zoomToSpan()缩放地图，使路线能完全显示在地图上
			activity.mapController.zoomToSpan(activity.routeOverlay.getLatSpanE6(), activity.routeOverlay.getLonSpanE6());
			activity.mapController.animateTo(res.getStart().pt);
			activity.route = res.getPlan(0).getRoute(0);
			activity.selectedRouteIndex = -1;
			activity.dismissProgress();

		} else {
			activity.dismissProgress();
			Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
	}
}
