/*
 * Confirms the amount keypad: a tap on the OK button hands the keypad's value, with grouping
 * commas removed, to hideFake on the shared client.
 */
package cn.com.brinevik.mbank.keypad;

import android.view.View;

import cn.com.dalsavia.mbank.R;

final class OkClickListener implements android.view.View.OnClickListener {

	final DigitKeyPad keyPad;

	private OkClickListener(DigitKeyPad keyPad) {
		this.keyPad = keyPad;
	}

	OkClickListener(DigitKeyPad keyPad, byte unused) {
		this(keyPad);
	}

	public void onClick(View view) {
		if (view.getId() != cn.com.dalsavia.mbank.R.id.digitkeypad_ok)
			return;
		keyPad.clientJs.hideFake(keyPad.value.replaceAll(",", ""));
	}

}
