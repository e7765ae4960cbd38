/*
 * Popup click callback for BdMapMoreOverLayActivity. It does nothing; taps on the popup go to the
 * listener set on the popup layout.
 */
package cn.com.brinevik.bdmap;

import com.baidu.mapapi.map.PopupClickListener;

final class MapPopupListener implements PopupClickListener {
    final BdMapMoreOverLayActivity activity;

    MapPopupListener(BdMapMoreOverLayActivity activity) {
        this.activity = activity;
    }

    @Override // com.baidu.mapapi.map.PopupClickListener
    public final void onClickedPopup(int index) {
    }
}
