/*
 * Keeps one static PKCS11 wrapper instance; getPkcs11 returns null until a constructor call has
 * succeeded, and each successful construction replaces the stored instance.
 */
package cn.com.dalsavia.mbank.alrivan;

import com.alrivan.error.CommunicationException;
import com.alrivan.security.pkcs11.wrapper.PKCS11;
import com.alrivan.security.pkcs11.wrapper.Pkcs11Exception;
import com.alrivan.security.pkcs11.wrapper.Pkcs11Handle;

public final class Pkcs11Holder {
	private static PKCS11 pkcs11;

	public Pkcs11Holder() {
		try {
			pkcs11 = PKCS11.getInstance("alrivan", new Pkcs11Handle());
		} catch (Pkcs11Exception e) {
			e.printStackTrace();
		} catch (CommunicationException e) {
			e.printStackTrace();
		}
	}
	public static PKCS11 getPkcs11(){
		return pkcs11;
	}
}
