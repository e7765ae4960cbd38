/*
 * Stand-in for the Baidu map SDK's PopupOverlay (outside SDK, not served): shows one view above a
 * map point as a child of the MapView; a tap on a popup view that has no click listener of its own
 * goes to the PopupClickListener.
 */
package com.baidu.mapapi.map;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {
	private final MapView mapView;
	private final PopupClickListener listener;
	private View popup;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.mapView = mapView;
		this.listener = listener;
	}

	public void showPopup(View view, GeoPoint point, int offsetY) {
		hidePop();
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		if (listener != null && !view.hasOnClickListeners()) {
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					listener.onClickedPopup(0);
				}
			});
		}
		popup = view;
		mapView.addView(view, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, point, offsetY));
		mapView.refresh();
	}

	public void hidePop() {
		if (popup != null && popup.getParent() == mapView) {
			mapView.removeView(popup);
		}
		popup = null;
	}
}
