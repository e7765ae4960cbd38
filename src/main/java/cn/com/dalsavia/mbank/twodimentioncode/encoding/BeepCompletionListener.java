package cn.com.dalsavia.mbank.twodimentioncode.encoding;

import android.media.MediaPlayer;

/**
 * Rewinds the beep after it has played, so the next scan plays it from the start.
 */
final class BeepCompletionListener implements MediaPlayer.OnCompletionListener
{
  final CaptureActivity activity;

  BeepCompletionListener(CaptureActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onCompletion(MediaPlayer mediaPlayer)
  {
    mediaPlayer.seekTo(0);
  }
}
