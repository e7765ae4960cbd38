/*
 * Shows a progress dialog and starts a download thread as soon as it is created; the title bar's
 * right button saves to the album through ImageDownloadSaveListener. The thread, handler and
 * cancel listener are separate classes that receive this activity and can reach its
 * package-private fields, including the downloadDone stop flag that cancelDownload sets.
 * trustManager and hostnameVerifier are resolved from the platform defaults while the activity is
 * being constructed.
 */
package cn.com.dalsavia.mbank.android.activity.receiptverify;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class ImageDownloadActivity extends YTActivity
{
  byte[] imageBytes;
  String logTag = "ImageUploadActivity";

  String imagePath;
  Bitmap bitmap = null;

  private LinearLayout titleLayout;

  boolean downloadDone = false;
  private TitleBarView titleBar;
  Context context5;
  String filePath;
  String fileName;
  private Thread downloadThread = new ImageDownloadThread(this);

  YTActivity activity11;
  /**
   * Built during field initialisation on the main thread, so it handles its messages on the UI
   * thread.
   */
  Handler handler24 = new ImageDownloadHandler(this); int progress;
  String url;
  ProgressDialog progressDialog4;

  X509TrustManager trustManager = platformTrustManager();

  HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

  /**
   * Initialises a TrustManagerFactory for the default algorithm with a null KeyStore, so it uses
   * the platform's default certificate store, and returns the first X509TrustManager it offers. A
   * security error, or no X509 manager, throws IllegalStateException. Because this runs in a field
   * initialiser, that failure stops the activity from being constructed.
   */
  private static X509TrustManager platformTrustManager()
  {
    try {
      TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      factory.init((KeyStore) null);
      for (TrustManager manager : factory.getTrustManagers()) {
        if (manager instanceof X509TrustManager) {
          return (X509TrustManager) manager;
        }
      }
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
    throw new IllegalStateException("No X509TrustManager available");
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.electronbills_activity);
    this.context5 = this;
    // activity11 is this same instance, used for registering with the application and for the
    // title bar.
    this.activity11 = this;
    MobileBankApplication.getInstance().activities.add(this.activity11);
    this.titleLayout = ((LinearLayout)findViewById(R.id.content_title_layout));
    this.titleBar = new TitleBarView(this.activity11);
    this.titleLayout.addView(this.titleBar.createView());
    this.titleBar.setTitle("电子回单");
    this.titleBar.setLeftBack("");
    this.titleBar.setRightText("保存至相册");
    this.titleBar.setRightClickListener(new ImageDownloadSaveListener(this));

    this.titleBar.setLeftClickListener(this.backClickListener);

    this.progressDialog4 = new ProgressDialog(this.context5);
    this.progressDialog4.setButton("取消", new CancelDownloadListener(this));
    // Horizontal style with a range of 0 to 100, starting at 10 rather than 0.
    this.progressDialog4.setProgressStyle(1);
    this.progressDialog4.setTitle("提示");
    this.progressDialog4.setMessage("数据正在加载，请稍候...");

    this.progressDialog4.setIndeterminate(false);
    // Back or touching outside cannot dismiss the dialog; the cancel button runs
    // CancelDownloadListener.
    this.progressDialog4.setCancelable(false);
    this.progressDialog4.setMax(100);
    this.progressDialog4.setProgress(10);
    this.progressDialog4.show();
    // downloadThread is built with the other field initialisers, before onCreate, and started only
    // here. A Thread can be started just once, so this depends on onCreate running once per
    // instance.
    this.downloadThread.start();
  }

  // 取消下载：下载线程见到标记后停止读取
  static void cancelDownload(ImageDownloadActivity activity)
  {
    activity.downloadDone = true;
  }
}
