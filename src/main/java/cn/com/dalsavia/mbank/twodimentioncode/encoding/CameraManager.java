package cn.com.dalsavia.mbank.twodimentioncode.encoding;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Owns the camera for the scanner: opens and closes it, runs the preview, hands single preview
 * frames to a handler, and knows the framing rectangle the viewfinder draws and the decoder crops.
 */
public final class CameraManager
{
  private static final int MIN_FRAME_SIZE = 200;
  private static final int MAX_FRAME_SIZE = 720;
  private static CameraManager cameraManager;

  private final CameraConfigurationManager configManager;
  private final CameraPreviewCallback previewCallback;
  private final boolean useOneShotPreviewCallback;
  private Camera camera;
  private Rect framingRect;
  private Rect framingRectInPreview;
  private boolean initialized;
  private boolean previewing;
  private boolean torchOn;

  private CameraManager(Context context)
  {
    this.configManager = new CameraConfigurationManager(context);
    // 一次性回调从 API 4 起才有
    this.useOneShotPreviewCallback = Build.VERSION.SDK_INT > 3;
    this.previewCallback = new CameraPreviewCallback(this.configManager, this.useOneShotPreviewCallback);
  }

  /**
   * Creates the single instance on first use; later calls keep it.
   */
  public static void init(Context context)
  {
    if (cameraManager == null)
      cameraManager = new CameraManager(context);
  }

  public static CameraManager get()
  {
    return cameraManager;
  }

  /**
   * Opens the camera and shows its preview on the holder's surface. Throws IOException when no
   * camera can be opened or the surface is refused.
   */
  public void openDriver(SurfaceHolder holder) throws IOException
  {
    if (this.camera == null)
    {
      Camera opened = Camera.open();
      if (opened == null)
        throw new IOException("No camera available");
      this.camera = opened;
      try
      {
        this.camera.setPreviewDisplay(holder);
        if (!this.initialized)
        {
          this.initialized = true;
          this.configManager.initFromCameraParameters(this.camera);
        }
        this.configManager.setDesiredCameraParameters(this.camera);
      }
      catch (IOException e)
      {
        this.camera.release();
        this.camera = null;
        throw e;
      }
    }
  }

  public void closeDriver()
  {
    if (this.camera != null)
    {
      stopPreview();
      this.camera.release();
      this.camera = null;
      this.torchOn = false;
    }
  }

  public void startPreview()
  {
    if (this.camera != null && !this.previewing)
    {
      this.camera.startPreview();
      this.previewing = true;
    }
  }

  public void stopPreview()
  {
    if (this.camera != null && this.previewing)
    {
      if (!this.useOneShotPreviewCallback)
        this.camera.setPreviewCallback(null);
      this.camera.stopPreview();
      this.previewCallback.setHandler(null, 0);
      this.previewing = false;
    }
  }

  /**
   * The next preview frame goes to the handler as message what, with the frame size in arg1 and
   * arg2 and the bytes in obj.
   */
  public void requestPreviewFrame(Handler handler, int what)
  {
    if (this.camera != null && this.previewing)
    {
      this.previewCallback.setHandler(handler, what);
      if (this.useOneShotPreviewCallback)
        this.camera.setOneShotPreviewCallback(this.previewCallback);
      else
        this.camera.setPreviewCallback(this.previewCallback);
    }
  }

  /**
   * The scanning square in screen pixels, centred and about three fifths of the shorter screen
   * side. Null until the camera has been opened once.
   */
  public Rect getFramingRect()
  {
    Point screenResolution = this.configManager.getScreenResolution();
    if (this.framingRect == null)
    {
      if (this.camera == null || screenResolution == null)
        return null;
      int side = Math.min(screenResolution.x, screenResolution.y) * 3 / 5;
      if (side < MIN_FRAME_SIZE)
        side = Math.min(MIN_FRAME_SIZE, Math.min(screenResolution.x, screenResolution.y));
      else if (side > MAX_FRAME_SIZE)
        side = MAX_FRAME_SIZE;
      int left = (screenResolution.x - side) / 2;
      int top = (screenResolution.y - side) / 2;
      this.framingRect = new Rect(left, top, left + side, top + side);
    }
    return this.framingRect;
  }

  /**
   * The framing rectangle in the coordinates of a decoded frame. On a portrait screen frames are
   * turned upright before decoding, so the frame's sides are swapped here too.
   */
  public Rect getFramingRectInPreview()
  {
    if (this.framingRectInPreview == null)
    {
      Rect frame = getFramingRect();
      if (frame == null)
        return null;
      Rect rect = new Rect(frame);
      Point cameraResolution = this.configManager.getCameraResolution();
      Point screenResolution = this.configManager.getScreenResolution();
      int frameWidth = cameraResolution.x;
      int frameHeight = cameraResolution.y;
      if (isPortrait())
      {
        frameWidth = cameraResolution.y;
        frameHeight = cameraResolution.x;
      }
      rect.left = rect.left * frameWidth / screenResolution.x;
      rect.right = rect.right * frameWidth / screenResolution.x;
      rect.top = rect.top * frameHeight / screenResolution.y;
      rect.bottom = rect.bottom * frameHeight / screenResolution.y;
      this.framingRectInPreview = rect;
    }
    return this.framingRectInPreview;
  }

  /**
   * Crops a frame to the framing rectangle. On a portrait screen the frame is first turned 90
   * degrees clockwise, the way the preview is shown.
   */
  public CroppedLuminanceSource buildLuminanceSource(byte[] data, int width, int height)
  {
    if (isPortrait())
    {
      byte[] rotated = new byte[width * height];
      for (int y = 0; y < height; y++)
      {
        for (int x = 0; x < width; x++)
          rotated[x * height + height - y - 1] = data[x + y * width];
      }
      data = rotated;
      int swap = width;
      width = height;
      height = swap;
    }
    Rect rect = getFramingRectInPreview();
    return new CroppedLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height());
  }

  /**
   * Switches the torch. Returns the new state; it stays off without an open camera or a flash.
   */
  public boolean setTorch(boolean on)
  {
    if (this.camera != null && this.configManager.setTorch(this.camera, on))
      this.torchOn = on;
    return this.torchOn;
  }

  public boolean isTorchOn()
  {
    return this.torchOn;
  }

  final boolean isPortrait()
  {
    return this.configManager.isPortrait();
  }
}
