/*
 * Click handler that hides the soft keyboard for the loan amount, rate and years inputs of its
 * AssistantGeRenDaiKuanActivity. It then sets that activity's periodType to 2 and calls
 * recalculate with the activity's loanType and the new periodType.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardClickListener implements View.OnClickListener {
	final AssistantGeRenDaiKuanActivity activity;

	HideKeyboardClickListener(AssistantGeRenDaiKuanActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService("input_method");
		imm.hideSoftInputFromWindow(activity.loanAmountInput.getWindowToken(),
				0);
		imm.hideSoftInputFromWindow(activity.rateInput.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(activity.yearsInput.getWindowToken(), 0);

		activity.periodType = 2;
		AssistantGeRenDaiKuanActivity.recalculate(activity, activity.loanType,
				activity.periodType);
	}
}
