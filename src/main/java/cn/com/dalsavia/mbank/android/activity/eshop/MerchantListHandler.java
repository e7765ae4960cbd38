/*
 * Main-thread dispatcher for the merchant list screen. Code 0 restarts loading from page 1 in the
 * AppConfig.sortOrderNear2 mode, and code 1 opens the city list with request code 110. Code 2
 * opens the more-types screen with request code 2, and code 3 toggles the adapter's collect mode
 * and the title text. Code 505 shows the error view, but only when the failure happened on the
 * first page.
 */
package cn.com.dalsavia.mbank.android.activity.eshop;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.android.adapter.EshopMerchantAdapter;
import cn.com.dalsavia.mbank.config.AppConfig;

/**
 * 商户列表主线程
 */
final class MerchantListHandler extends Handler {

	final EshopMerchantListActivity activity;

	MerchantListHandler(EshopMerchantListActivity mcha) {
		activity = mcha;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// 加载首页数据
			activity.pageIndex = 1;
			// A refreshFlag of "0" means an earlier load reached the last page. In that case the
			// footer is reset, and the flag is set back to "1" so paging can continue.
			if ("0".equals(activity.refreshFlag)) {
				activity.listView.resetFooter();
			}
			activity.refreshFlag = "1";
			activity.errorView.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
			activity.showLoading("正在获取数据");
			MerchantListLoadTask endItemTask = new MerchantListLoadTask(
					activity, AppConfig.sortOrderNear2);// 按当前排序方式加载数据
			endItemTask.execute();

			break;

		case 1: // 所有城市列表
			Intent intent = new Intent();
			// When nothing has been saved, the defaults are AppConfig.packetHeader for the name
			// and "1" for the id; MerchantListLoadTask uses the same "1" default.
			intent.putExtra("currentCity", activity.cityPrefs.getString(
					"current_chooseCityName", AppConfig.packetHeader));
			intent.putExtra("currentCityID", activity.cityPrefs.getString(
					"current_chooseCityId", "1"));
			intent.setClassName(AppConfig.appPackage,
					activity.getResourceString(R.string.EshopCitiesListActivity));
			activity.startActivityForResult(intent, 110);
			activity.overridePendingTransition(0, 0);

			break;

		case 2: // 更多
			Intent mIntent = new Intent();
			mIntent.putExtra("typeName",
					activity.getResourceString(R.string.merchant_type_name_shopping));
			mIntent.putExtra("currentId", activity.currentTypeId);
			mIntent.setClassName(AppConfig.appPackage,
					activity.getResourceString(R.string.EshopMerchanMoreActivity));
			activity.startActivityForResult(mIntent, 2);
			activity.overridePendingTransition(0, 0);

			break;

		case 3: // 修改编辑状态
			// collectMode is a static field on EshopMerchantAdapter, so this toggle affects every
			// adapter instance. notifyDataSetChanged then redraws the rows.
			if (EshopMerchantAdapter.collectMode) {
				EshopMerchantAdapter.collectMode = false;
				activity.titleBar.setRightText("编   辑");
				activity.merchantAdapter.notifyDataSetChanged();
			} else {
				EshopMerchantAdapter.collectMode = true;
				activity.titleBar.setRightText("完   成");
				activity.merchantAdapter.notifyDataSetChanged();
			}

			break;

		case 505: // 无数据或接口异常
			// A failure on a later page keeps the rows that are already shown.
			if (activity.pageIndex == 1) {
				activity.merchantAdapter.clear();
				activity.merchantAdapter.notifyDataSetChanged();
				activity.errorView.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.GONE);
			}

			break;
		}
	}
}
