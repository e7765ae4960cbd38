/*
 * Loads the loan rates on a background thread. It builds the request URL from the configured
 * template, posts it, and parses the reply into the activity's loanRates field. It then sends
 * message 1 to the activity's handler when parsing yields a bean, or message 2 when it yields
 * null. loanRates is written before the message is sent, so the handler reads the new value.
 */
package cn.com.dalsavia.mbank.activity.finance;

import android.content.Context;

import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.location.ServerUrls;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.bean.XmlResponseParser;
import cn.com.brinevik.mbank.util.DeviceUtil;

public final class LoanLoadThread extends Thread {

	public LoanLoadThread(FinanceLoanRateActivity financeloanrateActivity) {
		super();
		activity = financeloanrateActivity;
	}

	final FinanceLoanRateActivity activity;

	@Override
	public final void run() {
		String url = ServerUrls
				.getServerUrl("SERVER_LOAN_RATE_URL");
		Context context = activity.activity;
		String mobileMac = DeviceUtil.getMobileMac(context);
		url = url.replace("@mobileMac", mobileMac);
		// replaceAll treats the placeholder as a regular expression and replaces every occurrence,
		// while the page number uses replaceFirst, so only the first @pageNo becomes 1.
		url = url.replaceAll("@pageSize", activity.pageSize);
		String pageNo = "@pageNo";
		String firstPage = "1";
		url = url.replaceFirst(pageNo, firstPage);
		String tag = activity.className;
		String mss2 = (new StringBuilder(String.valueOf("\u8D37\u6B3E\u5229\u7387"))).append(
				"\u8BF7\u6C42\u7684url:").toString();
		mss2 = (new StringBuilder(String.valueOf(mss2))).append(url).toString();
		YTActivity ytActivity = activity.activity;
		// run catches nothing, so an exception thrown by the request or the parser ends the thread
		// without a message to the handler.
		String response = XmlFetcher.postWithSession(url);
		tag = activity.className;
		String mss = (new StringBuilder(String.valueOf("\u8D37\u6B3E\u5229\u7387"))).append(
				"\u8FD4\u56DE\u7684\u62A5\u6587:").toString();
		mss = (new StringBuilder(String.valueOf(mss))).append(response).toString();
		activity.loanRates = XmlResponseParser.parseRateInfo(response);
		if (activity.loanRates == null)
			activity.handler.sendEmptyMessage(2);
		else {
			String tag1 = activity.className;
			mss = (new StringBuilder(String.valueOf("\u8D37\u6B3E\u5229\u7387"))).append(activity.loanRates).toString();
			activity.handler.sendEmptyMessage(1);
		}
	}

}
