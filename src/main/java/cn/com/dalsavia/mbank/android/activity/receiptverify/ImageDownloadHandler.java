/*
 * Main-thread handler for ImageDownloadThread status codes. Code 7 shows an error dialog with the
 * text held in the activity's url field, and 6 updates the progress bar. Code 8 hands the decoded
 * bitmap to the detail screen, 9 dismisses the progress dialog, and 10 warns of an unstable
 * network. Both dialogs are non-cancelable, and their OK buttons finish activity11 with result
 * -111.
 */
package cn.com.dalsavia.mbank.android.activity.receiptverify;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.config.AppConfig;

import java.io.ByteArrayOutputStream;

/**
 * 回单图片下载Handler
 */
final class ImageDownloadHandler extends Handler
{
	final ImageDownloadActivity activity;

	ImageDownloadHandler(ImageDownloadActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 7: // 错误消息执行
		{
			activity.progressDialog4.cancel();
			AlertDialog.Builder builder = new AlertDialog.Builder(activity.context5);
			builder.setTitle("提示");
			// Here url holds the error text set by ImageDownloadThread, not an address.
			builder.setMessage(activity.url);
			builder.setCancelable(false);
			builder.setPositiveButton("确定", new ImageDownloadErrorListener(this));

			builder.show();
			break;
		}
		case 6: // 修改进度条消息
		{
			activity.progressDialog4.setProgress(activity.progress);
			break;

		}
		case 8: // 跳转到详细页面
		{
			activity.progressDialog4.cancel();
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			if (activity.bitmap != null)
			{
				// Lossless PNG re-encoding keeps the receipt image intact, and the bytes go to the
				// next screen as the imageByte extra.
				activity.bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				bundle.putByteArray("imageByte", baos.toByteArray());// 将图片传给下一个Activity。

				intent.putExtras(bundle);
				// The target class name comes from a string resource and is resolved inside the
				// AppConfig.appPackage package.
				intent.setClassName(AppConfig.appPackage, activity.getResourceString(R.string.ImageDownloadChildrenActivity));// 跳转的类
				activity.startActivity(intent);
				((Activity) activity.context5).finish();
				break;
			}
			// 没有图片时继续执行取消进度条
		}
		case 9: // 取消后UI刷新
		{
			activity.progressDialog4.cancel();
			break;
		}
		// The thread cancels the progress dialog before it sends code 10, so the dialog is not
		// touched here.
		case 10: // 网络不稳定特别消息执行
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(activity.context5);
			builder.setTitle("提示");
			builder.setMessage("网络环境不稳定，请稍候重试。");
			builder.setCancelable(false);
			builder.setPositiveButton("确定", new ImageDownloadNetworkErrorListener(this));
			builder.show();
			break;
		}
		default:
			break;
		}
	}
}
