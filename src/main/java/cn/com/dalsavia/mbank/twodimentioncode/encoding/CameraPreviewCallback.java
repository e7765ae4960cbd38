/*
 * Hands one camera preview frame at a time to a Handler. setHandler arms it with a target and a
 * message code, and onPreviewFrame sends the frame bytes and camera resolution, then disarms until
 * setHandler is called again.
 */
package cn.com.dalsavia.mbank.twodimentioncode.encoding;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

final class CameraPreviewCallback
  implements Camera.PreviewCallback
{
  private static final String TAG = CameraPreviewCallback.class.getSimpleName();
  private final CameraConfigurationManager configManager;
  private Handler handler;
  private int messageWhat;
  private final boolean oneShot;

  CameraPreviewCallback(CameraConfigurationManager configManager, boolean oneShot)
  {
    this.configManager = configManager;
    this.oneShot = oneShot;
  }

  final void setHandler(Handler handler, int messageWhat)
  {
    this.handler = handler;
    this.messageWhat = messageWhat;
  }

  @Override
  public final void onPreviewFrame(byte[] frameData, Camera camera)
  {
    Point cameraResolution = this.configManager.getCameraResolution();
    // When oneShot is false the callback unregisters itself from the camera on the first frame it
    // receives.
    if (!this.oneShot)
      camera.setPreviewCallback(null);
    if (this.handler != null)
    {
      // arg1 and arg2 carry the resolution width and height, obj the raw frame; clearing handler
      // afterwards makes later frames go nowhere.
      Message message = this.handler.obtainMessage(this.messageWhat, cameraResolution.x, cameraResolution.y, frameData);
      message.sendToTarget();
      this.handler = null;
      return;
    }
    String tag = TAG;
  }
}
