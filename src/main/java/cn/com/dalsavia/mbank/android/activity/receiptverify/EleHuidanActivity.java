/*
 * Shows a horizontal progress dialog and starts a background thread as soon as the screen is
 * created. The thread, the handler and the cancel listener are separate classes that receive this
 * activity. downloadDone is the flag for stopping work, and closeImageDownloadTask sets it.
 */
package cn.com.dalsavia.mbank.android.activity.receiptverify;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.views.TitleBarView;

public class EleHuidanActivity extends YTActivity
{
  byte[] imageBytes;
  String logTag = "ImageUploadActivity";

  String imagePath;
  Bitmap bitmap = null;

  private LinearLayout titleLayout;

  boolean downloadDone = false;
  private TitleBarView titleBar;
  String fileName;
  private Thread loadThread = new EleHuidanImageThread(this);

  /**
   * Created during field initialisation, which runs on the main thread when the activity is
   * constructed, so its messages are handled on the UI thread.
   */
  Handler handler22 = new EleHuidanHandler(this); int progress;
  ProgressDialog progressDialog3;
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.electronbills_activity);
    this.titleLayout = ((LinearLayout)findViewById(R.id.content_title_layout));
    this.titleBar = new TitleBarView(this.activity);
    this.titleLayout.addView(this.titleBar.createView());
    this.titleBar.setTitle("电子回单");
    this.titleBar.setLeftBack("");
    this.titleBar.setRightText(null);
    this.titleBar.setLeftClickListener(this.backClickListener);

    this.progressDialog3 = new ProgressDialog(this.context);
    this.progressDialog3.setButton("取消", new EleHuidanCancelListener(this));
    // 1 is ProgressDialog.STYLE_HORIZONTAL; with a max of 100, progress runs from 0 to 100.
    this.progressDialog3.setProgressStyle(1);
    this.progressDialog3.setTitle("提示");
    this.progressDialog3.setMessage("数据正在加载，请稍候...");

    this.progressDialog3.setIndeterminate(false);
    // Back or an outside touch cannot close the dialog; only the cancel button, handled by
    // EleHuidanCancelListener, can.
    this.progressDialog3.setCancelable(false);
    this.progressDialog3.setMax(100);
    this.progressDialog3.setProgress(0);
    this.progressDialog3.show();
    // A Java Thread can be started only once, and loadThread is a field built with the instance,
    // so this relies on onCreate running once per instance.
    this.loadThread.start();
  }

  // 取消下载：下载线程见到标记后停止读取
  final void closeImageDownloadTask()
  {
    this.downloadDone = true;
  }
}
