package cn.com.dalsavia.mbank.twodimentioncode.encoding;

import android.view.View;

/**
 * Help icon: tells how to scan.
 */
final class HelpClickListener implements View.OnClickListener
{
  final CaptureActivity activity;

  HelpClickListener(CaptureActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v)
  {
    this.activity.showMessageDialogIfActive("将二维码置于取景框内，对准后即可自动扫描；也可点击“更多”从相册选取二维码图片。");
  }
}
