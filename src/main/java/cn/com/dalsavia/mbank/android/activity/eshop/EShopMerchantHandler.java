/*
 * Handles two message codes on the main thread for the merchant home activity, and ignores any
 * other code. Code 0 hides the progress indicator and shows a failure alert whose OK button
 * finishes the activity. Code 1 rebuilds the four parallel city lists in AppData from
 * activity.merchantList, then saves the chosen city name and id through currentCityEditor.
 */
package cn.com.dalsavia.mbank.android.activity.eshop;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import java.util.List;

import cn.com.dalsavia.mbank.android.bean.KeyValuePair;
import cn.com.dalsavia.mbank.config.AppData;
import cn.com.brinevik.mbank.util.StringUtils2;

/**
 * 商户主线程
 */
final class EShopMerchantHandler extends Handler {

	final EShopMerchantActivity activity;

	EShopMerchantHandler(EShopMerchantActivity mcha) {
		activity = mcha;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: // 数据加载失败
			activity.dismissProgress();

			// 创建一个AlertDialog.Builder对象
			AlertDialog.Builder builder = new AlertDialog.Builder(
					activity.context);
			builder.setTitle("提示");
			builder.setMessage("数据加载失败,请重新操作");
			builder.setPositiveButton("确定", new FinishActivityClickListener(
					EShopMerchantHandler.this));
			// The alert is skipped while the activity is finishing, since the activity can no
			// longer host the dialog window.
			if (!activity.self.isFinishing()) {// 当前页面未处于销毁状态
				builder.show();
			}
			break;

		case 1: // 城市列表拆分为id、名称、汉字全拼、汉字首拼
			// All four lists are cleared and refilled in the same loop, so that index i means the
			// same city in each one; for example, cityIds.get(3) is the id of cityNames.get(3).
			AppData.cityIds.clear();
			AppData.cityNames.clear();
			AppData.cityPinyins.clear();
			AppData.cityInitials.clear();
			for (KeyValuePair kvp : (List<KeyValuePair>) activity.merchantList) {
				AppData.cityIds.add(kvp.getKey());
				AppData.cityNames.add(kvp.getValue());
				AppData.cityPinyins.add(StringUtils2.toPinyin(kvp.getValue()));
				AppData.cityInitials.add(StringUtils2.toPinyinInitials(kvp.getValue()));
			}

			// 当前城市不在服务器的城市列表中时，改用列表中的第一个城市
			if (AppData.cityNames.indexOf(activity.currentCity) < 0) {
				activity.currentCity = (String) AppData.cityNames.get(0);
				activity.titleBar.setRightText(activity.currentCity);
			}
			// 将当前城市名称与id存到SP中
			activity.currentCityEditor.putString("current_chooseCityName",
					activity.currentCity);
			// The id is found at the same index as the name, which depends on the lists staying
			// aligned.
			activity.currentCityEditor.putString("current_chooseCityId",
					(String) AppData.cityIds.get(AppData.cityNames
							.indexOf(activity.currentCity)));
			activity.currentCityEditor.commit();

			String namesInfo = "城市名称==" + AppData.cityNames.toString();
			String pinyinsInfo = "城市名称全拼==" + AppData.cityPinyins.toString();
			String initialsInfo = "城市名称首拼==" + AppData.cityInitials.toString();
			break;
		}
	}

}
