package cn.com.brinevik.mbank.util;

import android.app.AlertDialog;
import android.os.Handler;
import android.webkit.WebView;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import cn.com.brinevik.mbank.util.crypto.DesCipher;

public class WebKitEncryptTools {

	public static WebKitEncryptTools instance = null;

	public DesCipher encryptor = null;

	public WebView webView;

	AlertDialog.Builder dialogBuilder;

	private Handler handler = new Handler();

	public WebKitEncryptTools(WebView webView, AlertDialog.Builder builder) {
		super();
		dialogBuilder = builder;
		this.webView = webView;
		encryptor = DesCipher.getInstance();
	}

	private WebKitEncryptTools() {
		super();
		encryptor = DesCipher.getInstance();
	}

	public static WebKitEncryptTools getInstances() {
		if (instance == null) {
			instance = new WebKitEncryptTools();
		}
		return instance;
	}

	public void buildEncryptMsg(String msg, String callBack, String errorBack) {
		handler.post(new EncryptMsgTask(this, msg, callBack, errorBack));
	}

	public void decryptionMsg(String msg, String callBack, String errorBack) {
		handler.post(new DecryptMsgTask(this, msg, callBack, errorBack));
	}

	public String decryptionMsgStr(String msg) throws BadPaddingException,
			IllegalBlockSizeException {
		return encryptor.decrypt(msg);

	}

	public String encryptMsgStr(String msg) throws BadPaddingException,
			IllegalBlockSizeException {
		return encryptor.encrypt(msg);
	}

	// Escapes a value for use inside a single-quoted JavaScript string literal
	static String escapeJs(String value) {
		if (value == null) {
			return "null";
		}
		return value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}
}
