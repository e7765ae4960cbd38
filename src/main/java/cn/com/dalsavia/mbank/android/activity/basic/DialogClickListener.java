/*
 * Button handler for UpdateActivity. OK finishes the screen when statusCode is 0 or 1, and for any
 * other code sends message 0 to updateHandler instead. Cancel always finishes the screen.
 */
package cn.com.dalsavia.mbank.android.activity.basic;

import android.view.View;

import cn.com.dalsavia.mbank.R;

final class DialogClickListener implements View.OnClickListener {
	DialogClickListener(UpdateActivity updateActivity) {
		this.updateActivity = updateActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case  R.id.dialog_ok:
			if (1 ==updateActivity.statusCode||updateActivity.statusCode==0) {	
				updateActivity.finish();
			}else {
				updateActivity.updateHandler.sendEmptyMessage(0);
			}
			break;
		case R.id.dialog_cancel://退出
			updateActivity.finish();
			break;

		default:
			break;
		}
	}

	private final UpdateActivity updateActivity;
}
