/*
 * Records the card the user picks in the single-choice dialog as an index on the activity, and
 * ChangeNumConfirmListener later uses that index to look up the card number.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.DialogInterface;

final class ChangeNumChoiceListener implements DialogInterface.OnClickListener {
    ChangeNumChoiceListener(BankSiteYuyueChangeNumActivity activity) {
		this.activity = activity;
	}

	final BankSiteYuyueChangeNumActivity activity;

	public void onClick(DialogInterface _dialog, int choice) {
		activity.selectedCard = choice;
	}

}
