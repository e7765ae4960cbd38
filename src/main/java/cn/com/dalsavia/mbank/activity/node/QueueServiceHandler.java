package cn.com.dalsavia.mbank.activity.node;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.location.ServerUrls;

/**
 * Runs blocking requests on the looper passed to it and posts outcome codes to activity.handler10.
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
		String s = "";
		switch (paramMessage.what) {
		case 1: {
			String s1 = ServerUrls.getTransUrl("queryServiceTypeList");
			// Fills the @bookId and @orgNum placeholders in the template URL.
			s1 = s1.replace("@bookId", activity.bookId);
			s1 = s1.replace("@orgNum", activity.orgNum);
			String tag = activity.logTag;
			(new StringBuilder("handleMessage cpt_func_ 加载业务列表的url是:")).append(
					s1).toString();
			YTActivity currentActivity = activity.activity;
			String s4 = XmlFetcher.postWithSession(s1);
			String resultTag = activity.logTag;
			(new StringBuilder("handleMessage cpt_func_ 加载type列表的msg:\t"))
					.append(s4);
			// A null or empty response is reported as code 2, the same as an empty type list.
			if (s4 == null || s4.equals("")) {
				activity.handler10.sendEmptyMessage(2);
				break;
			}
			// Maps the parse result as 0→2, 1→1, 2→5 and 3→6. Any other value posts nothing.
			int i = activity.parseTypeList(s4);
			if (i == 0)
				activity.handler10.sendEmptyMessage(2);
			else if (i == 1)
				activity.handler10.sendEmptyMessage(1);
			else if (i == 2)
				activity.handler10.sendEmptyMessage(5);
			else if (i == 3)
				activity.handler10.sendEmptyMessage(6);
			break;
		}

		case 2: {
			// A missing bundle yields an empty URL.
			if (bundle != null)
				s = bundle.getString("url");
			else
				s = "";
			YTActivity currentActivity = activity.activity;
			String s5 = XmlFetcher.postWithSession(s);
			String tag = activity.logTag;

			if (s5 == null || s5.equals("")) {
				activity.handler10.sendEmptyMessage(4);
				break;
			}

			Bundle bundle1 = activity.parseSubmitResult(s5);
			// parseSubmitResult must supply "code", or equals throws. "YYPH" is reported as code
			// 6.
			if (bundle1.getString("code").equals("YYPH")) {
				activity.handler10.sendEmptyMessage(6);
			} else {
				bundle1.putString("bankName", activity.reserveBankName);
				// The service name comes from the request bundle, so it must carry "serviceName".
				bundle1.putString("serviceName", bundle.getString("serviceName"));
				Message message = activity.handler10.obtainMessage();
				message.setData(bundle1);
				message.what = 3;
				activity.handler10.sendMessage(message);
			}
			break;
		}

		default:
			break;
		}
	}
}
