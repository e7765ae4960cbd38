package cn.com.dalsavia.mbank.twodimentioncode.encoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.dalsavia.mbank.R;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

/**
 * Decodes one preview frame per R.id.decode message and reports R.id.decode_succeeded with the
 * Result, or R.id.decode_failed, to the activity's handler. R.id.quit ends the looper.
 */
final class DecodeHandler extends Handler
{
  private final CaptureActivity activity;
  private final MultiFormatReader multiFormatReader;

  DecodeHandler(CaptureActivity activity, Hashtable hints)
  {
    this.activity = activity;
    this.multiFormatReader = new MultiFormatReader();
    this.multiFormatReader.setHints(hints);
  }

  @Override
  public final void handleMessage(Message message)
  {
    if (message.what == R.id.decode)
    {
      decode((byte[]) message.obj, message.arg1, message.arg2);
    }
    else if (message.what == R.id.quit)
    {
      Looper.myLooper().quit();
    }
  }

  private void decode(byte[] data, int width, int height)
  {
    Result rawResult = null;
    CameraManager manager = CameraManager.get();
    if (data != null && manager != null && manager.getFramingRectInPreview() != null)
    {
      try
      {
        CroppedLuminanceSource source = manager.buildLuminanceSource(data, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        rawResult = this.multiFormatReader.decodeWithState(bitmap);
      }
      catch (ReaderException e)
      {
        // 本帧没有可识别的二维码
      }
      catch (IllegalArgumentException e)
      {
        // 帧尺寸与取景框不符
      }
      finally
      {
        this.multiFormatReader.reset();
      }
    }
    Handler resultHandler = this.activity.getHandler();
    if (resultHandler == null)
      return;
    if (rawResult != null)
      Message.obtain(resultHandler, R.id.decode_succeeded, rawResult).sendToTarget();
    else
      Message.obtain(resultHandler, R.id.decode_failed).sendToTarget();
  }
}
