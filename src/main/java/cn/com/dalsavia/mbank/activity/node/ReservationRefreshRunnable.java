/*
 * Worker that posts requestBody to the "distill-refresh" server URL with a shared HTTP client and
 * copies the parsed fields back into activity.paihaoList. Code 3 is sent and the run returns when
 * the reply cannot be parsed into items. Code 1 follows a successful copy. Code -1 is sent after
 * the success path, the non-200 path and any exception.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.os.Looper;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.brinevik.mbank.bean.OrderItem;
import cn.com.brinevik.mbank.bean.XmlResponseParser;
import cn.com.brinevik.mbank.http.PaihaoInfo;
import cn.com.brinevik.mbank.location.ServerUrls;

/**
 * Worker that refreshes wait count, print time and status for each activity.paihaoList entry. It
 * reports to handler by message code.
 */
final class ReservationRefreshRunnable implements Runnable {

	final NodeDetailActivity activity;
	String requestBody;

	public ReservationRefreshRunnable(
			NodeDetailActivity paramNodeDetailActivity, String params) {
		activity = paramNodeDetailActivity;
		requestBody = params;
	}

	@Override
	public final void run() {
		
		// Gives this worker thread a Looper. The looper is quit just before Looper.loop() at the end,
		// so the loop returns and the thread ends.
		Looper.prepare();
		try {

			// httpClient is a static field created on first use and then reused by later runs.
			if (NodeDetailActivity.httpClient == null) {
				NodeDetailActivity.httpClient = ApiUrls.getHttpClient();
			}

			String serverUrl = ServerUrls.getServerUrl("distill-refresh");
			HttpPost httpPost = new HttpPost(serverUrl);
			String tag = activity.className;
			(new StringBuilder("请求我的预约Url :---")).append(
					ServerUrls.getServerUrl("distill-refresh"));
			httpPost.setEntity(new StringEntity(requestBody, "UTF-8"));
			HttpResponse httpResponse = NodeDetailActivity.httpClient
					.execute(httpPost);
			// Only a 200 reply is read; any other status aborts the request, and only -1 is sent.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {

				String jsonStr = EntityUtils.toString(httpResponse.getEntity());
				String responseTag = activity.className;
				(new StringBuilder("请求我的预约返回的JSON串:---")).append(jsonStr);
				List orderItem = XmlResponseParser.parseQueueItems(jsonStr);
				if (orderItem == null) {
					String emptyTag = activity.className;
					activity.handler.sendEmptyMessage(3);
					return;
				}
				// Entries are matched by index, so reply item i updates paihaoList entry i; the
				// reply needs at least as many items as the list, or get(i) throws and the
				// exception path runs.
				for (int i = 0; i < activity.paihaoList.size(); i++) {
					OrderItem orderItem1 = (OrderItem) orderItem.get(i);
					((PaihaoInfo) activity.paihaoList.get(i)).detailTime = orderItem1
							.getPrintTime();
					((PaihaoInfo) activity.paihaoList.get(i)).waitNum = orderItem1
							.getWaitNum();
					((PaihaoInfo) activity.paihaoList.get(i)).status = orderItem1
							.getStatus();
				}

				activity.handler.sendEmptyMessage(1);
			} else {
				httpPost.abort();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.handler.sendEmptyMessage(-1);
		Looper.myLooper().quit();
		Looper.loop();
	}
}
