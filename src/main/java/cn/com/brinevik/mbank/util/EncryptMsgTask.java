package cn.com.brinevik.mbank.util;

final class EncryptMsgTask implements Runnable {

	private final String msg;

	private final String callback;

	private final String errorCallback;

	final WebKitEncryptTools tools;

	EncryptMsgTask(WebKitEncryptTools encryptTools, String msg,
			String callback, String errorCallback) {
		tools = encryptTools;
		this.msg = msg;
		this.callback = callback;
		this.errorCallback = errorCallback;
	}

	public final void run() {
		try {
			String result = tools.encryptor.encrypt(msg);
			tools.webView.loadUrl("javascript:" + callback + "('"
					+ WebKitEncryptTools.escapeJs(result) + "')");
		} catch (Exception e) {
			e.printStackTrace();
			tools.webView.loadUrl("javascript:" + errorCallback + "('"
					+ WebKitEncryptTools.escapeJs(msg) + "')");
			tools.dialogBuilder.setMessage(e.getMessage());
			tools.dialogBuilder.setPositiveButton("确定",
					new EncryptErrorClickListener(this));
			tools.dialogBuilder.setNegativeButton("取消", null);
			DialogTools.showDialog(tools.dialogBuilder);
		}
	}

}
