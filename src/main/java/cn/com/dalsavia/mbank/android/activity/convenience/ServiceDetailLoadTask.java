/*
 * Fetches the detail of one service message, identified by serviceInfo's remark, and shows its
 * content text in contentView. The request runs in the background. On the UI thread the parsed
 * bean is kept in detailBean, and a null bean leaves the text untouched. An exception shows the
 * load-failed dialog, and the progress indicator is always dismissed.
 */
package cn.com.dalsavia.mbank.android.activity.convenience;

import android.os.AsyncTask;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.bean.XmlResponseParser;
import cn.com.brinevik.mbank.util.DeviceUtil;
import cn.com.brinevik.mbank.util.StringUtils2;

final class ServiceDetailLoadTask extends AsyncTask {
	
	final FinancialServiceInfoDetailActivity activity;

	ServiceDetailLoadTask(FinancialServiceInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... args) {
		return XmlFetcher.postAndRead(ApiUrls
				.buildNetServerUrl(ApiUrls.act1404Url)
				.replace("@mobileMac",
						DeviceUtil.getMobileMac(activity.context))
				.replace("@messageId",
						activity.serviceInfo.getRemark()));
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		String data = (String) result;
		try {
			if (StringUtils2.isValid(data)) {

				activity.detailBean = XmlResponseParser.parseMessageItem(data);
				if (activity.detailBean != null) {
					activity.contentView.setText(activity.detailBean
							.getContent());
				}

			}
		} catch (Exception e) {
			activity.showMessageDialogIfActive("加载数据失败");
		} finally {
			activity.dismissProgress();
		}
	}

}
