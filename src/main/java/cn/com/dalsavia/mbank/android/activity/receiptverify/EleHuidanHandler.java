/*
 * Main-thread handler that turns receipt download status codes into UI changes. Codes 1 and 4 show
 * non-cancelable alerts whose OK button closes the screen. Code 2 updates the progress bar, code 3
 * opens the detail screen with the image, and code 5 dismisses the progress dialog. Codes 1 to 4
 * match those that EleHuidanImageThread sends after it writes fileName, progress and bitmap into
 * the activity, and this handler reads those fields back.
 */
package cn.com.dalsavia.mbank.android.activity.receiptverify;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.dalsavia.mbank.config.AppConfig;

import java.io.ByteArrayOutputStream;

/**
 * 电子回单Handler
 */
final class EleHuidanHandler extends Handler
{
	final EleHuidanActivity activity;

	EleHuidanHandler(EleHuidanActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1: // 错误消息执行
		{
			activity.progressDialog3.cancel();
			AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
			builder.setTitle("提示");
			// Here fileName holds error text, not a file name; the download thread stores its
			// message in it.
			builder.setMessage(activity.fileName);
			builder.setCancelable(false);
			builder.setPositiveButton("确定", new EleHuidanMessageListener(this));
			builder.show();
			break;
		}
		case 2: // 修改进度条消息
		{
			activity.progressDialog3.setProgress(activity.progress);
			break;
		}
		case 3: // 跳转到详细页面
		{
			activity.progressDialog3.cancel();
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			if (activity.bitmap != null)
			{
				// The bitmap is re-encoded as lossless PNG, and its bytes travel to the next
				// screen as the imageByte extra.
				activity.bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				bundle.putByteArray("imageByte", baos.toByteArray());// 将图片传给下一个Activity。
				intent.putExtras(bundle);
				intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.receiptverify.EleHuidanChildreActivity");
				activity.startActivity(intent);
				((Activity) activity.context).finish();
				// Clearing the field drops this screen's reference to the decoded bitmap once it
				// has been handed off.
				activity.bitmap = null;
				break;
			}
			// 没有图片时继续执行取消进度条
		}
		case 5: // 取消后UI刷新
		{
			activity.progressDialog3.cancel();
			break;
		}
		// Unlike case 1, the progress dialog is not cancelled here; the ConnectException path in
		// EleHuidanImageThread cancels it before sending code 4.
		case 4: // 网络不稳定特别消息执行
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
			builder.setTitle("提示");
			builder.setMessage("网络环境不稳定，请稍候重试。");
			builder.setCancelable(false);
			builder.setPositiveButton("确定", new EleHuidanNetworkErrorListener(this));
			builder.show();
			break;
		}

		default:
			break;
		}
	}
}
