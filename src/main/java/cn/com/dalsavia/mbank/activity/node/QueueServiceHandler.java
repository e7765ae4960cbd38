/*
 * Does the network half of the queue reservation flow on the looper it is given and turns each
 * reply into a code. Code 1 loads the service type list for activity.bookId and activity.orgNum.
 * Code 2 submits the application URL taken from the message data and forwards the parsed result as
 * a bundle. Messages sent to this handler run one after another on its looper, so its requests do
 * not overlap.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.location.ServerUrls;

/**
 * Runs blocking requests on the looper passed to it and posts outcome codes to activity.resultHandler.
 */
final class QueueServiceHandler extends Handler {

	final NodeReserveToQueue activity;

	public QueueServiceHandler(
			NodeReserveToQueue paramNodeReserveToQueue,
			Looper paramLooper) {
		super(paramLooper);
		activity = paramNodeReserveToQueue;
	}

	@Override
	public final void handleMessage(Message paramMessage) {

		Bundle bundle = paramMessage.getData();
		String url = "";
		switch (paramMessage.what) {
		case 1: {
			String typeListUrl = ServerUrls.getTransUrl("queryServiceTypeList");
			// The @bookId and @orgNum placeholders in the URL template are filled by plain text
			// replacement, with no encoding.
			typeListUrl = typeListUrl.replace("@bookId", activity.bookId);
			typeListUrl = typeListUrl.replace("@orgNum", activity.orgNum);
			String tag = activity.logTag;
			(new StringBuilder("handleMessage cpt_func_ 加载业务列表的url是:")).append(
					typeListUrl).toString();
			YTActivity currentActivity = activity.activity;
			String typeListReply = XmlFetcher.postWithSession(typeListUrl);
			String resultTag = activity.logTag;
			(new StringBuilder("handleMessage cpt_func_ 加载type列表的msg:\t"))
					.append(typeListReply);
			// A null or empty reply becomes code 2 on the result handler, the same code a parse
			// result of 0 produces.
			if (typeListReply == null || typeListReply.equals("")) {
				activity.resultHandler.sendEmptyMessage(2);
				break;
			}
			int i = activity.parseTypeList(typeListReply);
			// parseTypeList results map to result codes as 0 to 2, 1 to 1, 2 to 5 and 3 to 6; any
			// other value posts no message.
			if (i == 0)
				activity.resultHandler.sendEmptyMessage(2);
			else if (i == 1)
				activity.resultHandler.sendEmptyMessage(1);
			else if (i == 2)
				activity.resultHandler.sendEmptyMessage(5);
			else if (i == 3)
				activity.resultHandler.sendEmptyMessage(6);
			break;
		}

		case 2: {
			// Without message data the URL is empty, and the post is still made.
			if (bundle != null)
				url = bundle.getString("url");
			else
				url = "";
			YTActivity currentActivity = activity.activity;
			String submitReply = XmlFetcher.postWithSession(url);
			String tag = activity.logTag;

			if (submitReply == null || submitReply.equals("")) {
				activity.resultHandler.sendEmptyMessage(4);
				break;
			}

			Bundle result = activity.parseSubmitResult(submitReply);
			// The parsed result must hold "code"; "YYPH" is routed to code 6, the session timeout
			// dialog, instead of the result dialog.
			if (result.getString("code").equals("YYPH")) {
				activity.resultHandler.sendEmptyMessage(6);
			} else {
				result.putString("bankName", activity.reserveBankName);
				// Here the bundle is read with no null check, so code 2 messages must carry data
				// that includes "serviceName".
				result.putString("serviceName", bundle.getString("serviceName"));
				Message message = activity.resultHandler.obtainMessage();
				message.setData(result);
				message.what = 3;
				activity.resultHandler.sendMessage(message);
			}
			break;
		}

		default:
			break;
		}
	}
}
