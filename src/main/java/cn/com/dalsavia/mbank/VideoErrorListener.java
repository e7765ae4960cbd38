/*
 * On a video error, leaves the intro screen for MainActivity and returns false; the shared
 * introPending flag stops this and normal completion from both starting it.
 */
package cn.com.dalsavia.mbank;

import android.media.MediaPlayer;

/**
 * @ClassName: VideoErrorListener
 * @Description: 视频播放错误监听（跳到主界面）
 * 
 */
final class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final SlidingActivity activity;

	VideoErrorListener(SlidingActivity slidingActivity) {
		this.activity = slidingActivity;
	}

	@Override
	public final boolean onError(MediaPlayer mediaplayer, int what, int extra) {
		if (activity.introPending) {
			activity.introPending = false;
			activity.startMainActivity();
		}
		return false;
	}
}
