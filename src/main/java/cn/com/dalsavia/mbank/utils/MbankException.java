/*
 * Checked exception with a message and optional cause, plus an integer code starting at -1 and the
 * runtime class name.
 */
package cn.com.dalsavia.mbank.utils;

public final class MbankException extends Exception {
	private int code = -1;
	private String className = getClass().getName();

	public MbankException(String message) {
		super(message);
	}

	public MbankException(String message, Exception cause) {
		super(message, cause);
	}
}
