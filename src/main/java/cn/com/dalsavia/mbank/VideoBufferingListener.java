/*
 * Stores the player's latest buffering percentage in VideoView, whose getBufferPercentage returns
 * it while a player exists.
 */
package cn.com.dalsavia.mbank;

import android.media.MediaPlayer;

final class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	final VideoView videoView;

	VideoBufferingListener(VideoView videoview) {
		this.videoView = videoview;
	}

	@Override
	public final void onBufferingUpdate(MediaPlayer mediaplayer, int percent) {
		videoView.bufferPercent = percent;
	}
}
