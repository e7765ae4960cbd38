package cn.com.dalsavia.mbank.twodimentioncode.encoding;

import android.os.Handler;
import android.os.Message;

import cn.com.dalsavia.mbank.R;

import com.google.zxing.Result;

import java.util.Vector;

/**
 * Runs the scan loop on the UI thread: starts the preview, asks for a frame, passes it to the
 * decode thread, and on success hands the result to CaptureActivity. R.id.restart_preview starts
 * a new round after a result.
 */
public final class CaptureActivityHandler extends Handler
{
  private static final int STATE_PREVIEW = 0;
  private static final int STATE_SUCCESS = 1;
  private static final int STATE_DONE = 2;

  private final CaptureActivity activity;
  private final DecodeThread decodeThread;
  private int state;

  public CaptureActivityHandler(CaptureActivity activity, Vector decodeFormats, String characterSet)
  {
    this.activity = activity;
    this.decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
        new ViewfinderResultPointCallback(activity.getmViewfinderView()));
    this.decodeThread.start();
    this.state = STATE_SUCCESS;
    CameraManager.get().startPreview();
    restartPreviewAndDecode();
  }

  @Override
  public final void handleMessage(Message message)
  {
    if (message.what == R.id.restart_preview)
    {
      restartPreviewAndDecode();
    }
    else if (message.what == R.id.decode_succeeded)
    {
      this.state = STATE_SUCCESS;
      this.activity.handleDecodeResult((Result) message.obj);
    }
    else if (message.what == R.id.decode_failed)
    {
      // 未识别则继续取下一帧
      if (this.state == STATE_PREVIEW)
        CameraManager.get().requestPreviewFrame(this.decodeThread.getHandler(), R.id.decode);
    }
  }

  /**
   * Stops the preview and the decode thread, and drops results still queued.
   */
  public final void quitSynchronously()
  {
    this.state = STATE_DONE;
    CameraManager.get().stopPreview();
    Message.obtain(this.decodeThread.getHandler(), R.id.quit).sendToTarget();
    try
    {
      this.decodeThread.join();
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
    }
    removeMessages(R.id.decode_succeeded);
    removeMessages(R.id.decode_failed);
  }

  private void restartPreviewAndDecode()
  {
    if (this.state == STATE_SUCCESS)
    {
      this.state = STATE_PREVIEW;
      CameraManager.get().requestPreviewFrame(this.decodeThread.getHandler(), R.id.decode);
      this.activity.drawViewfinder();
    }
  }
}
