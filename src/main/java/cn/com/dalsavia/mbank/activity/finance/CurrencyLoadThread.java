package cn.com.dalsavia.mbank.activity.finance;


import cn.com.brinevik.mbank.bean.TextTriple;
import cn.com.brinevik.mbank.bean.XmlResponseParser;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.location.ServerUrls;
import cn.com.brinevik.mbank.util.DeviceUtil;

import java.util.List;

/**
 * Loads the currency list off the main thread. It reports to handler with 1 on success, or with 2
 * when the parse gives null or an empty list, and with nothing once the page has been left.
 */
final class CurrencyLoadThread extends Thread {
	final FinanceSaveRateActivity activity;

	CurrencyLoadThread(FinanceSaveRateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String url = ServerUrls.getServerUrl("SERVER_SAVE_CCY_CODE_RATE_URL").replace("@mobileMac", DeviceUtil.getMobileMac(activity.activity));

		String content = activity.className+ "存款利率-获取所有的币种号和利率";
		content = content+("1请求的url:" + url);

		String response = XmlFetcher.postWithSession(url);
		// The page was left while the request ran; onDestroy releases the lists used below.
		if (activity.isFinishing()) {
			return;
		}
		content = activity.className;
		content = content+("存款利率-获取所有的币种号和利率" + "2返回的报文:" + response);
		activity.currencyCache = XmlResponseParser.parseCurrencyList(response);
		
		content = activity.className;
		content = content+("存款利率-获取所有的币种号和利率" +"3返回的currencies:" + activity.currencyCache);
		if (activity.currencyCache!= null && activity.currencyCache.size() > 0) { // 成功
			// 加载币种号
			for (TextTriple item : (List<TextTriple>) activity.currencyCache) {
				// The entry coded "01" supplies the initial title, which the handler shows on
				// message 1. Every entry's third field becomes a spinner choice.
				if ("01".equals(item.first)) {
					activity.currencyItem.second = item.second;
				}
				// Appends to currencies without clearing it first.
				activity.currencies.add(item.third);
			}
			content =activity.className;
			content =content+("存款利率-获取所有的币种号和利率" + this.activity.currencies);
			// Currency "01" is the default. Its rates are requested before message 1 is posted.
			activity.currencyItem.first = "01"; // 默认币种
			activity.loadRates(activity.currencyItem);
			if (activity.isFinishing()) {
				return;
			}
			// 加载币种号完成
			activity.handler.sendEmptyMessage(1);
		} else {
			String content1 = activity.className;
			content1 = content1+("存款利率-获取所有的币种号和利率" + "4,加载失败!");
			activity.handler.sendEmptyMessage(2);
		}
	}
}
