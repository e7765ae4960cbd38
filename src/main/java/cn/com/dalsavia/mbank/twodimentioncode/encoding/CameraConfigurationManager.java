package cn.com.dalsavia.mbank.twodimentioncode.encoding;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * Picks the preview size for the screen and applies it, with focus and torch settings, to the
 * camera.
 */
final class CameraConfigurationManager
{
  private static final int MIN_PREVIEW_PIXELS = 320 * 240;
  private final Context context;
  private Point screenResolution;
  private Point cameraResolution;

  CameraConfigurationManager(Context context)
  {
    this.context = context;
  }

  /**
   * Reads the screen size and chooses the supported preview size nearest to it. Preview sizes are
   * landscape, so a portrait screen is compared with its sides swapped.
   */
  final void initFromCameraParameters(Camera camera)
  {
    Camera.Parameters parameters = camera.getParameters();
    DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
    this.screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
    Point screenForCamera = new Point(this.screenResolution.x, this.screenResolution.y);
    if (isPortrait())
    {
      screenForCamera.x = this.screenResolution.y;
      screenForCamera.y = this.screenResolution.x;
    }
    this.cameraResolution = findBestPreviewSize(parameters, screenForCamera);
  }

  final void setDesiredCameraParameters(Camera camera)
  {
    Camera.Parameters parameters = camera.getParameters();
    parameters.setPreviewSize(this.cameraResolution.x, this.cameraResolution.y);
    List focusModes = parameters.getSupportedFocusModes();
    if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
      parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
    else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO))
      parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
    camera.setParameters(parameters);
    // 竖屏时预览画面转90度
    if (isPortrait())
      camera.setDisplayOrientation(90);
  }

  /**
   * Turns the flash on as a torch, or off. Returns false when the camera has no torch mode.
   */
  final boolean setTorch(Camera camera, boolean on)
  {
    Camera.Parameters parameters = camera.getParameters();
    List flashModes = parameters.getSupportedFlashModes();
    String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
    if (flashModes == null || !flashModes.contains(mode))
      return false;
    parameters.setFlashMode(mode);
    camera.setParameters(parameters);
    return true;
  }

  final Point getCameraResolution()
  {
    return this.cameraResolution;
  }

  final Point getScreenResolution()
  {
    return this.screenResolution;
  }

  final boolean isPortrait()
  {
    return this.screenResolution != null && this.screenResolution.x < this.screenResolution.y;
  }

  /**
   * The supported size with the aspect ratio nearest the screen's, the larger one on a tie. Sizes
   * under 320x240 are skipped; without any usable size the camera's current one is kept.
   */
  private static Point findBestPreviewSize(Camera.Parameters parameters, Point screen)
  {
    List sizes = parameters.getSupportedPreviewSizes();
    Camera.Size best = null;
    double screenRatio = (double) screen.x / (double) screen.y;
    double bestDiff = Double.MAX_VALUE;
    if (sizes != null)
    {
      for (int i = 0; i < sizes.size(); i++)
      {
        Camera.Size size = (Camera.Size) sizes.get(i);
        if (size.width * size.height < MIN_PREVIEW_PIXELS)
          continue;
        int longSide = Math.max(size.width, size.height);
        int shortSide = Math.min(size.width, size.height);
        double diff = Math.abs((double) longSide / (double) shortSide - screenRatio);
        if (best == null || diff < bestDiff - 0.0001
            || (Math.abs(diff - bestDiff) <= 0.0001 && size.width * size.height > best.width * best.height))
        {
          best = size;
          bestDiff = diff;
        }
      }
    }
    if (best == null)
      best = parameters.getPreviewSize();
    return new Point(best.width, best.height);
  }
}
