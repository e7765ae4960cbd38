package cn.com.dalsavia.mbank.alrivan;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {
	/**
	 * 弹出 Toast Message
	 * 
	 * @param context  上下文
	 * @param message  欲显示的消息
	 */
	public static void showToast(Context context, String message) {
		// A duration of 1 equals Toast.LENGTH_LONG.
		Toast.makeText(context, message, 1).show();
	}
}
