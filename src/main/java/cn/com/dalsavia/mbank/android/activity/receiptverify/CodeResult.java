/*
 * Shows a QR code built from the string in the launching intent's "result" extra, with buttons to
 * save the picture or go on to verification. onCreate builds the title bar, adds and then hides a
 * bottom bar, encodes the string, crops and shows the bitmap, and binds the list and both buttons
 * to helper listeners that are given this activity. The back key is intercepted so that it reopens
 * the capture screen instead of returning to the previous one.
 */
package cn.com.dalsavia.mbank.android.activity.receiptverify;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.twodimentioncode.encoding.QrCodeEncoder;
import cn.com.brinevik.mbank.views.BottomBarView;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class CodeResult extends YTActivity
{
  private ImageView imageView;
  private Bitmap bitmap;
  private TextView saveText;
  private TextView verifyText;
  private LinearLayout bottomLayout;
  FrameLayout qrLayout;
  private TitleBarView titleBar;
  private LinearLayout titleLayout;
  private ListView listView;
  String result;
  private String logTag = "CodeResult";
  private BottomBarView bottomBar;
  List<String> resultList = new ArrayList();

  private View.OnClickListener verifyClickListener = new ReturnClickListener(this);

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.electron_scanf_result);
    this.context = this;
    MobileBankApplication.getInstance().activities.add(this.activity);
    this.titleLayout = ((LinearLayout)findViewById(R.id.content_title_layout));
    this.titleBar = new TitleBarView(this.activity);
    this.titleLayout.addView(this.titleBar.createView());
    this.titleBar.setTitle("二维码结果");
    this.titleBar.setLeftBack("");
    this.titleBar.setRightText(null);
    this.titleBar.setLeftClickListener(this.backClickListener);
    this.bottomLayout = ((LinearLayout)findViewById(R.id.content_bottom_layout));
    this.qrLayout = ((FrameLayout)findViewById(R.id.erweimaPic_layout));
    this.bottomBar = new BottomBarView(this.context);
    this.bottomLayout.addView(this.bottomBar.createView(1));
    // 8 is View.GONE, so the bottom bar is created but takes no space.
    this.bottomLayout.setVisibility(8);
    this.imageView = ((ImageView)findViewById(R.id.imageview));
    this.listView = ((ListView)findViewById(R.id.listview));
    // The intent must carry extras with a "result" entry; launching without extras fails here.
    this.result = getIntent().getExtras().getString("result");
    // The list built at field initialisation is replaced, so resultList ends up holding just this
    // one string.
    this.resultList = new ArrayList();
    this.resultList.add(this.result);
    String logMessage = "传过来的strResult:" + this.resultList;
    try {
      this.result = new String(this.result.getBytes("UTF-8"));
      this.bitmap = QrCodeEncoder.encode(this.result);
      // Trims a 10-pixel border from every side, so a 300 by 300 encoding becomes 280 by 280,
      // taken from offset (10, 10).
      this.bitmap = Bitmap.createBitmap(this.bitmap, 10, 10, this.bitmap.getWidth() - 20, this.bitmap.getHeight() - 20);
      this.imageView.setBackgroundColor(getResources().getColor(R.color.white));
      this.imageView.setImageBitmap(this.bitmap);
    } catch (Exception e) {
      e.printStackTrace();
    }

    this.saveText = ((TextView)findViewById(R.id.save));
    this.verifyText = ((TextView)findViewById(R.id.verify));
    this.saveText.setOnClickListener(new SaveClickListener(this));
    this.verifyText.setOnClickListener(this.verifyClickListener);
    ListAdapter adapter = new CodeResultAdapter(this);
    this.listView.setAdapter(adapter);
    this.listView.setOnItemClickListener(new CodeResultItemClickListener(this));
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean bool = false;
    String logMessage = "屏蔽 home,back,menu键keyCode:" + keyCode;

    // 4 is KeyEvent.KEYCODE_BACK. The capture activity is started with str and flag extras, this
    // one is finished with no transition animation, and true is returned so the default back
    // handling does not also run.
    if (keyCode == 4)
    {
      Intent intent = new Intent();
      intent.putExtra("str", "orderVerify");
      intent.putExtra("flag", "electron");
      intent.setClassName(this.activity, getResourceString(R.string.CaptureActivity));
      startActivity(intent);
      this.activity.finish();
      overridePendingTransition(0, 0);
      bool = true;
    }
    else {
      bool = super.onKeyDown(keyCode, event);
    }
    return bool;
  }
}
