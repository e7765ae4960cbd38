/*
 * Marker overlay for BdMapMoreOverLayActivity. A marker tap looks up the merchant at the same
 * index, fills the shared popup text views, attaches the detail listener and shows the popup at
 * the merchant's converted position. A tap elsewhere on the map hides the popup and removes its
 * layout from the map view.
 */
package cn.com.brinevik.bdmap;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class MerchantOverlay extends ItemizedOverlay {
    final BdMapMoreOverLayActivity activity;

    public MerchantOverlay(BdMapMoreOverLayActivity activity, Drawable marker, MapView mapView) {
        super(marker, mapView);
        this.activity = activity;
    }

    @Override // com.baidu.mapapi.map.ItemizedOverlay
    protected final boolean onTap(int i) {
        OverlayItem item = getItem(i);
        this.activity.tappedItem = item;
        // Relies on the overlay items having been added in the same order as merchants.
        this.activity.selectedMerchant = this.activity.merchants.get(i);
        this.activity.nameText.setText(this.activity.selectedMerchant.getTypeName());
        this.activity.cardTypeText.setText(this.activity.selectedMerchant.getPath());
        this.activity.discountText.setText(this.activity.selectedMerchant.getContent());
        this.activity.popupLayout.setOnClickListener(this.activity.detailClickListener);
        // Rebuilds the position the same way onCreate did, using the hint as latitude and the
        // label as longitude, both in microdegrees.
        GeoPoint itemPoint = new GeoPoint((int) (Double.parseDouble(this.activity.selectedMerchant.getHint()) * 1000000.0d), (int) (Double.parseDouble(this.activity.selectedMerchant.getLabel()) * 1000000.0d));
        GeoPoint baiduPoint = CoordinateConvert.fromGcjToBaidu(itemPoint);
        this.activity.popupOverlay.showPopup(this.activity.popupLayout, baiduPoint, 100);
        // Returning true marks the marker tap as handled.
        return true;
    }

    @Override // com.baidu.mapapi.map.ItemizedOverlay
    public final boolean onTap(GeoPoint pt, MapView mapView) {
        if (this.activity.popupOverlay != null) {
            this.activity.popupOverlay.hidePop();
            this.activity.mapView.removeView(this.activity.popupLayout);
        }
        // Returning false leaves the map tap unhandled.
        return false;
    }
}
