package cn.com.dalsavia.mbank.android.activity.eshop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.dalsavia.mbank.config.AppConfig;

/**
 * 更多分类页面子分类点击事件
 */
final class MerchantMoreItemClickListener implements AdapterView.OnItemClickListener {

	final EshopMerchanMoreActivity activity;

	MerchantMoreItemClickListener(EshopMerchanMoreActivity mcha) {
		activity = mcha;
	}

	/**
	 * Builds the same intent as the "全部" type row, for the chosen type and sub-type. Sub-row 0 is
	 * the "全部…" heading with an empty id.
	 */
	@Override
	public void onItemClick(AdapterView parent, View v, int rowIndex, long id) {
		Intent intent = new Intent();
		intent.putExtra("currentTypeId", activity.currentTypeId);
		intent.putExtra("currentTypeName",
				(String) activity.typeNames.get(Integer.parseInt(activity.currentTypeId)));
		intent.putExtra("subCurrentTypeId", (String) activity.subTypeIds.get(rowIndex));
		intent.putExtra("subCurrentTypeName", (String) activity.subTypeNames.get(rowIndex));
		intent.putExtra("fromActivity", "moreActivity");

		if ("maincome".equals(activity.fromMainFlag)) {
			intent.setClassName(AppConfig.appPackage,
					EshopMerchanMoreActivity.getListActivityName(activity));
			activity.startActivity(intent);
		} else {
			activity.setResult(3, intent);
		}
		activity.finish();
		activity.overridePendingTransition(0, 0);
	}

}
