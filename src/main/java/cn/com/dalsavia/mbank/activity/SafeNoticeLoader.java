/*
 * Background thread that fetches the safety notice and reports to SafeNoticeActivity.handler3. It
 * posts, with the session, to the configured notice URL and parses the XML reply into
 * activity.notice. It then sends 1 when that text is non-blank, or 2 when it is blank or any
 * exception is thrown.
 */
package cn.com.dalsavia.mbank.activity;

import cn.com.brinevik.mbank.location.ServerUrls;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.bean.XmlResponseParser;
import cn.com.brinevik.mbank.util.DeviceUtil;

import org.apache.commons.lang.StringUtils;

public final class SafeNoticeLoader extends Thread {
	
	final SafeNoticeActivity activity;
	
	public SafeNoticeLoader(SafeNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			YTActivity currentActivity = activity.activity;
			// The URL template's @mobileMac placeholder is replaced with this device's MAC address
			// before the request is sent.
			activity.notice = XmlResponseParser.parseContent(XmlFetcher
					.postWithSession(ServerUrls
							.getServerUrl("SERVER_SAFTY_ACCOUNCE_URL").replace("@mobileMac",DeviceUtil.getMacAddress(this.activity.activity))));
			if (StringUtils.isBlank(activity.notice)) {
				String tag = activity.tag;
				activity.handler3.sendEmptyMessage(2);
			} else if (StringUtils.isNotBlank(activity.notice)) {
				activity.handler3.sendEmptyMessage(1);
			} else {
				activity.handler3.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			activity.handler3.sendEmptyMessage(2);
			e.printStackTrace();
		} finally {
			// Runs whether the fetch succeeded or threw, so the loading dialog is closed on every
			// path.
			activity.dismissLoading();
		}
	}
}
