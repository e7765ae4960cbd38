/*
 * Map overlay of store markers. A marker tap fills the store popup with that store's name, address
 * text and logo and shows it at the store's position. A tap at a map point hides the popup.
 */
package cn.com.dalsavia.mbank.android.activity.convenience;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import cn.com.dalsavia.mbank.android.bean.ProductBean;

public final class StoreItemOverlay extends ItemizedOverlay {
	
	final FinancialConvenienceStoreMaps maps;

	public StoreItemOverlay(FinancialConvenienceStoreMaps maps,
			Drawable defaultMarker, MapView mapView) {
		super(defaultMarker, mapView);
		this.maps = maps;
	}

	@Override
	protected final boolean onTap(int i) {
		OverlayItem item = getItem(i);
		maps.lastItem = item;

		// Marker index i is used directly in merchants, so the overlay's items must be added in
		// the same order as that list.
		maps.currentMerchant = (ProductBean) maps.merchants.get(i);
		maps.popupName.setText(maps.currentMerchant.getName());
		maps.popupAddress.setText(maps.currentMerchant.getLogo());
		maps.imageLoader.loadImage(maps.currentMerchant.getRemark(),
				maps.popupLogo, new StoreImageLoadCallback(this));
		maps.popupLayout.setOnClickListener(maps.clickListener);

		// region holds the latitude and type the longitude as decimal text, and an empty value
		// becomes 0. For example, "31.23" becomes 31230000 microdegrees before conversion from
		// GCJ-02 to Baidu coordinates.
		double lat = Double
				.parseDouble("".equals(maps.currentMerchant.getRegion()) ? "0"
						: maps.currentMerchant.getRegion());
		double lon = Double
				.parseDouble("".equals(maps.currentMerchant.getType()) ? "0"
						: maps.currentMerchant.getType());
		GeoPoint p = CoordinateConvert.fromGcjToBaidu(new GeoPoint(
				(int) (lat * 1E6), (int) (lon * 1E6)));
		maps.popupOverlay.showPopup(maps.popupLayout, p, 100);

		return true;
	}

	@Override
	public final boolean onTap(GeoPoint pt, MapView mapView) {
		// 在此处理MapView的点击事件
		if (maps.popupOverlay != null) {
			// Hides the popup and detaches its layout; returning false leaves the tap unconsumed.
			maps.popupOverlay.hidePop();
			maps.mapView.removeView(maps.popupLayout);

		}
		return false;
	}
}
