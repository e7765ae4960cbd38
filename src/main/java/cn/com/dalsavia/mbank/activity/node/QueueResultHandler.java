/*
 * Main-thread side of the queue reservation flow: it receives outcome codes posted by
 * QueueServiceHandler and updates the reserve-to-queue screen. Code 1 calls
 * NodeReserveToQueue.access$1100, 2 only hides loading, 4 reports a server failure and 5 passes a
 * limit message to access$1200. Code 3 shows the apply result in a dialog, and 6 clears the
 * session and shows a timeout dialog. Other codes do nothing.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.brinevik.mbank.util.DialogTools;
import cn.com.brinevik.mbank.util.SessionTools;

final class QueueResultHandler extends Handler {

	final NodeReserveToQueue activity;

	QueueResultHandler(NodeReserveToQueue paramNodeReserveToQueue) {
		super();
		activity = paramNodeReserveToQueue;
	}

	@Override
	public final void handleMessage(Message paramMessage) {

		Bundle bundle = paramMessage.getData();
		switch (paramMessage.what) {
		default: {
			String tag = activity.logTag;

			break;
		}
		case 1:
			activity.dismissLoading();
			NodeReserveToQueue.access$1100(activity);
			break;
		case 2:
			activity.dismissLoading();
			break;
		case 3: {
			activity.dismissLoading();
			Bundle bundle1 = paramMessage.getData();
			String tag = activity.logTag;
			(new StringBuilder("handleMessage cpt_func_ 申请成功的bundle为:")).append(bundle1);

			android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
					activity.context);
			// The dialog text comes from the message's data bundle, which must carry "message";
			// any "交易成功." in it is replaced with "操作成功" before display.
			builder.setPositiveButton("确定",
					new QueueResultDialogClickListener(this, bundle1))
					.setMessage(
							bundle.getString("message").replace("交易成功.",
									"操作成功"));
			DialogTools.showDialog(builder);
			break;
		}
		case 4:
			activity.dismissLoading();
			DialogTools.showMessageDialog(activity.context, "请求服务器失败!");
			break;
		case 6: {
			String tag = activity.logTag;
			// Unlike the other codes, case 6 does not dismiss the loading indicator; it clears the
			// session state before showing the dialog.
			SessionTools.cleanSessionTimeoutFired(activity.context);
			android.app.AlertDialog.Builder builder1 = new AlertDialog.Builder(
					activity.context).setMessage("会话超时,请重新登录00000!")
					.setPositiveButton("确定",
							new SessionTimeoutDialogClickListener(this));
			AlertDialog dialog = builder1.create();
			DialogTools.showDialog(builder1);
			break;
		}

		case 5:
			activity.dismissLoading();
			NodeReserveToQueue.access$1200(activity,
					"超出手机银行网点排号次数限制，请您直接到网点排号办理业务");
			break;
		}

	}

}
