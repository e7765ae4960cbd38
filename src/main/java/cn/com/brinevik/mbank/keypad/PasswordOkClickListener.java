/*
 * Confirms the digit keypad when OK is tapped, sending the field's text to hidePasswdPad if the
 * keypad is masked and to hideCallNumPad otherwise, as PasswordKeyPad.submit does.
 */
package cn.com.brinevik.mbank.keypad;

import android.view.View;

import cn.com.dalsavia.mbank.R;

final class PasswordOkClickListener implements android.view.View.OnClickListener {

	final PasswordKeyPad keyPad;

	private PasswordOkClickListener(PasswordKeyPad keyPad) {
		this.keyPad = keyPad;
	}

	PasswordOkClickListener(PasswordKeyPad keyPad, byte unused) {
		this(keyPad);
	}

	public void onClick(View view) {
		if (view.getId() != cn.com.dalsavia.mbank.R.id.digitkeypad_ok)
			return;
		if(keyPad.masked){
			keyPad.clientJs.hidePasswdPad(keyPad.inputField.getText().toString());
		}else{
			keyPad.clientJs.hideCallNumPad(keyPad.inputField.getText().toString());
		}
		
	}

}
