/*
 * Clears CommonUtil.alertCount on click, so the next over-100 rate shows the dialog again.
 */
package cn.com.brinevik.mbank.location;

import android.content.DialogInterface;

final class ResetCountListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CommonUtil.alertCount = 0;
	}

}
