/*
 * Feeds each edit of the search field into the filter of the activity's adapter, so the list
 * narrows as the user types; the before and after callbacks do nothing.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.text.Editable;
import android.text.TextWatcher;

final class AtmAreaSearchWatcher implements TextWatcher {
    AtmAreaSearchWatcher(AtmAreaListActivity activity) {
		this.activity = activity;
	}

	final AtmAreaListActivity activity;

	public void afterTextChanged(Editable _s) {
	}

	public void beforeTextChanged(CharSequence csq, int i, int j, int k) {
	}

	public void onTextChanged(CharSequence csq, int i, int j, int k) {
		activity.adapter.getFilter().filter(csq);
	}

}
