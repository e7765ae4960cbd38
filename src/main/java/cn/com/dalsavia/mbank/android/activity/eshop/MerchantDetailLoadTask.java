package cn.com.dalsavia.mbank.android.activity.eshop;

import android.os.AsyncTask;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.brinevik.mbank.bean.XmlResponseParser;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.util.DeviceUtil;
import cn.com.brinevik.mbank.util.StringUtils2;

/**
 * 商户详细信息加载
 */
final class MerchantDetailLoadTask extends AsyncTask {

	final EshopMerchanrDetailActivity activity;

	MerchantDetailLoadTask(EshopMerchanrDetailActivity mcha) {
		activity = mcha;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String url = ApiUrls.buildNetServerUrl(ApiUrls.act902Url)
				.replace("@mobileMac",
						DeviceUtil.getMacAddress(activity.context))
				.replace("@merchId", activity.merchantId);
		return XmlFetcher.postAndRead(url);
	}

	@Override
	protected void onPostExecute(Object result) {
		String results = (String) result;
		super.onPostExecute(results);
		try {
			if (StringUtils2.isNotEmpty(results)) {
				activity.merchantDetail = XmlResponseParser.parseShopDetail(results);
			}
			if (activity.merchantDetail != null) {
				activity.nameView.setText(activity.merchantDetail.getTypeName());
				activity.cardTypeView.setText(activity.merchantDetail.getPath());
				activity.addressView.setText(activity.merchantDetail.getMerchAddress());
				activity.phoneView.setText(activity.merchantDetail.getPhone());
				activity.discountView.setText(activity.merchantDetail.getDiscountContent());
				activity.introView.setText(activity.merchantDetail.getMerchDesc());
				activity.businessView.setText(activity.merchantDetail.getPortationGuide());

				// posY (hint) is the latitude and posX (label) the longitude; empty text maps to 0.
				activity.latitude = Double.valueOf("".equals(activity.merchantDetail.getHint()) ? "0"
						: activity.merchantDetail.getHint());
				activity.longitude = Double.valueOf("".equals(activity.merchantDetail.getLabel()) ? "0"
						: activity.merchantDetail.getLabel());

				activity.imageLoader.displayImage(activity.merchantDetail.getSubtitle(),
						activity.merchantImage, R.drawable.default_img);
			} else {
				activity.showMessageDialogIfActive("数据加载失败,请重新操作");
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.showMessageDialogIfActive("数据加载失败,请重新操作");
		} finally {
			activity.dismissLoading();
		}
	}

}
