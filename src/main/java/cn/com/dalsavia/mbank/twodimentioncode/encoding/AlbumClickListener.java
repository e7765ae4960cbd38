package cn.com.dalsavia.mbank.twodimentioncode.encoding;

import android.view.View;

/**
 * Back button when the scanner was reopened from a scan result ("str" extra): closes it.
 */
final class AlbumClickListener implements View.OnClickListener
{
  final CaptureActivity activity;

  AlbumClickListener(CaptureActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v)
  {
    this.activity.finish();
    this.activity.overridePendingTransition(0, 0);
  }
}
