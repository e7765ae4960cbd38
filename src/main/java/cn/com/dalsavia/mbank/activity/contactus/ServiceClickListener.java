/*
 * Routes clicks on the contact screen to OurServiceActivity.performAction by view id: the first
 * row gives action 0, the second row 5 and the web address 6, and any other view does nothing.
 */
package cn.com.dalsavia.mbank.activity.contactus;

import android.view.View;

import cn.com.dalsavia.mbank.R;

final class ServiceClickListener implements android.view.View.OnClickListener {

	ServiceClickListener(OurServiceActivity ourServiceActivity) {
		super();
		activity = ourServiceActivity;
	}

	final OurServiceActivity activity;

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.contact_us_view_new_lin0:
			activity.performAction(0);
			break;
		case R.id.contact_us_view_new_lin5:
			activity.performAction(5);
			break;
		case R.id.web_url:
			activity.performAction(6);
			break;
		default:
			break;
		}
	}

}
