package cn.com.dalsavia.mbank.twodimentioncode.encoding;

import android.view.View;

/**
 * "更多": shows the photo popup and, while it is up, takes the clicks away from the title bar, the
 * tab texts and the help icon. getPhotoFromAlbumClick gives them back.
 */
final class MoreClickListener implements View.OnClickListener
{
  final CaptureActivity activity;

  MoreClickListener(CaptureActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v)
  {
    this.activity.popTakePhotoLayout.setVisibility(View.VISIBLE);
    CaptureActivity.setTitleBarListeners(null, null);
    this.activity.scannerTextView.setClickable(false);
    this.activity.checkGatheringTextView.setClickable(false);
    this.activity.helpImageView.setClickable(false);
  }
}
