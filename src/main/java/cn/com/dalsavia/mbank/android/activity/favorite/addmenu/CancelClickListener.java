/*
 * Closes the add-favourite page without saving, then plays a slide-to-the-right transition in
 * place of the default animation.
 */
package cn.com.dalsavia.mbank.android.activity.favorite.addmenu;

import android.view.View;

import cn.com.dalsavia.mbank.R;

final class CancelClickListener implements View.OnClickListener {
	final AddMenuGroupActivity activity;

	CancelClickListener(AddMenuGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		activity.finish();
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
