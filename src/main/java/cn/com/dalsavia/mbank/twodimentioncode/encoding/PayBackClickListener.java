package cn.com.dalsavia.mbank.twodimentioncode.encoding;

import android.view.View;

/**
 * Back button of the pay scanner: closes it and returns to the pay menu.
 */
final class PayBackClickListener implements View.OnClickListener
{
  final CaptureActivity activity;

  PayBackClickListener(CaptureActivity activity)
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
