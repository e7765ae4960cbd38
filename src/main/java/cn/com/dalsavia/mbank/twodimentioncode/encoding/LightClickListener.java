package cn.com.dalsavia.mbank.twodimentioncode.encoding;

import android.view.View;

/**
 * Light icon of the pay scanner: switches the torch on or off and marks the icon selected while
 * it is on.
 */
final class LightClickListener implements View.OnClickListener
{
  final CaptureActivity activity;

  LightClickListener(CaptureActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v)
  {
    CameraManager manager = CameraManager.get();
    if (manager != null)
      v.setSelected(manager.setTorch(!manager.isTorchOn()));
  }
}
