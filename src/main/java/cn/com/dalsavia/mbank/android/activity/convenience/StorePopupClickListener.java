/*
 * Popup click callback for the store map; onClickedPopup ignores the index it receives and does
 * nothing.
 */
package cn.com.dalsavia.mbank.android.activity.convenience;

import com.baidu.mapapi.map.PopupClickListener;

final class StorePopupClickListener implements PopupClickListener {
	
	final FinancialConvenienceStoreMaps maps;

	StorePopupClickListener(FinancialConvenienceStoreMaps maps) {
		this.maps = maps;
	}

	@Override
	public final void onClickedPopup(int index) {
	}

}
