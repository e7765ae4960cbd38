/*
 * Confirm button of the delete prompt: it closes the prompt, shows a loading message on the
 * screen, then starts a new DeleteAccountTask; that task's onPostExecute later dismisses the
 * loading view.
 */
package cn.com.dalsavia.mbank.android.activity.twocode;

import android.content.DialogInterface;

final class DeleteConfirmListener
	implements android.content.DialogInterface.OnClickListener
{

	DeleteConfirmListener(ActionClickListener actionclicklistener)
	{
		actionListener = actionclicklistener;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		actionListener.activity.showLoading((new StringBuilder()).append("\u6B63\u5728\u8FDB\u884C\u5220\u9664\u64CD\u4F5C\uFF0C\u8BF7\u7A0D\u7B49").append("...").toString());
		(new DeleteAccountTask(actionListener.activity)).execute(new String[0]);
	}

	final ActionClickListener actionListener;
}
