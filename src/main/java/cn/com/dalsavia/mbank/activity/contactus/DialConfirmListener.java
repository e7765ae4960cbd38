/*
 * Confirms the dialog raised by OurServiceActivity.performAction by starting the intent that
 * method last stored in callIntent; a failure to start it is printed and otherwise ignored.
 */
package cn.com.dalsavia.mbank.activity.contactus;

import android.content.DialogInterface;

final class DialConfirmListener implements DialogInterface.OnClickListener {

	DialConfirmListener(OurServiceActivity contactUsNewAbout) {
		super();
		activity = contactUsNewAbout;
	}

	final OurServiceActivity activity;

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		try {
			activity.activity.startActivity(activity.callIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
