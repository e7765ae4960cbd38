package cn.com.dalsavia.mbank.twodimentioncode.encoding;

import android.view.View;

/**
 * Light icon of the collection scanner: switches the torch on or off and marks the icon selected
 * while it is on.
 */
final class LightSwitchClickListener implements View.OnClickListener
{
  final CaptureActivity activity;

  LightSwitchClickListener(CaptureActivity activity)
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
