/*
 * Wraps a signing request in a SignTask on a new Thread and returns that thread unstarted, so the
 * caller must call start; TAG is also the log tag that SignTask uses.
 */
package cn.com.dalsavia.mbank.alrivan;

import android.os.Handler;

import com.alrivan.security.pkcs11.wrapper.PKCS11;

public class SignThreadLauncher {
	static final String TAG = SignThreadLauncher.class.toString();

	public static Thread createSignThread(String slotDescription, String msg, String pin,
			PKCS11 pkcs11, Handler handler) {
		char[] password = pin.toCharArray();
		Runnable runnable = new SignTask(slotDescription, password, msg, pkcs11, handler);
		Thread signThread = new Thread(runnable);
		return signThread;
	}

}
