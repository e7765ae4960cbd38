package cn.com.dalsavia.mbank.twodimentioncode.encoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * Background thread with its own looper on which preview frames are decoded.
 */
final class DecodeThread extends Thread
{
  private final CaptureActivity activity;
  private final Hashtable hints;
  private final CountDownLatch handlerInitLatch;
  private Handler handler;

  /**
   * Without formats only QR codes are looked for.
   */
  DecodeThread(CaptureActivity activity, Vector decodeFormats, String characterSet, ResultPointCallback resultPointCallback)
  {
    this.activity = activity;
    this.handlerInitLatch = new CountDownLatch(1);
    this.hints = new Hashtable(3);
    if (decodeFormats == null || decodeFormats.isEmpty())
    {
      decodeFormats = new Vector();
      decodeFormats.add(BarcodeFormat.QR_CODE);
    }
    this.hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
    if (characterSet != null)
      this.hints.put(DecodeHintType.CHARACTER_SET, characterSet);
    this.hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
  }

  /**
   * Waits until run() has made the handler.
   */
  final Handler getHandler()
  {
    try
    {
      this.handlerInitLatch.await();
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
    }
    return this.handler;
  }

  @Override
  public final void run()
  {
    Looper.prepare();
    this.handler = new DecodeHandler(this.activity, this.hints);
    this.handlerInitLatch.countDown();
    Looper.loop();
  }
}
