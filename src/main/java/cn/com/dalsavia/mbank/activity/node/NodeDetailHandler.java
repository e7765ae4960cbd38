/*
 * Applies refresh results to the node detail screen. Code 3 finishes activity.activity. Code 1
 * finds the entry of activity.paihaoList whose service name and queue number match the text now on
 * screen, and copies its wait count and time into the views. Every code, unknown ones included,
 * ends by dismissing the loading indicator.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.os.Handler;
import android.os.Message;

import java.util.Iterator;

import cn.com.brinevik.mbank.http.PaihaoInfo;
import cn.com.brinevik.mbank.location.CommonUtil;

final class NodeDetailHandler extends Handler {

	final NodeDetailActivity activity;

	NodeDetailHandler(NodeDetailActivity paramNodeDetailActivity) {
		super();
		activity = paramNodeDetailActivity;
	}

	@Override
	public final void handleMessage(Message paramMessage) {

		super.handleMessage(paramMessage);
		switch (paramMessage.what) {
		case 3:
			activity.activity.finish();
			break;

		case 1:
			if (CommonUtil.isListNotEmpty(activity.paihaoList)) {

				String serviceName = activity.nameText.getText().toString()
						.trim();
				String queueNum = activity.queueNumText.getText().toString().trim();
				for (Iterator iterator = activity.paihaoList.iterator(); iterator
						.hasNext();) {
					PaihaoInfo paihaoinfo = (PaihaoInfo) iterator.next();
					String s2 = activity.className;
					(new StringBuilder(String.valueOf(paihaoinfo.serviceName)))
							.append("  ").append(paihaoinfo.queueNum)
							.toString();
					// Only the first entry that matches both the trimmed name and the queue number
					// is used; if none matches, the wait count and time views keep their old
					// values.
					if (!serviceName.equals(paihaoinfo.serviceName)
							|| !queueNum.equals(paihaoinfo.queueNum))
						continue;
					String detailTime = paihaoinfo.detailTime;
					activity.waitNumText
							.setText(String.valueOf(paihaoinfo.waitNum));
					// The time is cut at its last dot, so for example "10:30:15.0" shows as
					// "10:30:15"; a time with no dot is shown unchanged.
					if (detailTime.contains(".")) {
						activity.timeText.setText(detailTime.substring(0,
								detailTime.lastIndexOf(".")));
					} else {
						activity.timeText.setText(detailTime);
					}
					break;
				}

				// The name and number are written back in their trimmed form even when no entry
				// matched.
				activity.nodeNameText.setText(activity.nodeName);
				activity.nameText.setText(serviceName);
				activity.queueNumText.setText(queueNum);
			}

			break;
		}

		activity.dismissLoading();

	}

}
