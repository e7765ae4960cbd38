/*
 * Confirms the card choice by turning the index saved by ChangeNumChoiceListener into a card
 * number from the given array, then starts the change-number request with it and closes the
 * dialog.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.DialogInterface;

final class ChangeNumConfirmListener implements DialogInterface.OnClickListener {
    ChangeNumConfirmListener(BankSiteYuyueChangeNumActivity activity, String choices[]) {
		this.activity = activity;
		this.choices = choices;
	}

	final BankSiteYuyueChangeNumActivity activity;
	private final String choices[];

	public void onClick(DialogInterface _dialog, int button) {
		activity.cardNum = choices[activity.selectedCard];
                activity.showLoading("正在加载数据");
		new ChangeNumTask(activity).execute(new String[0]);
		_dialog.dismiss();
	}

}
