/*
 * Copies the player's new video size into VideoView and then runs the size callback, so the
 * callback reads the updated size. The surface buffer is fixed to that size only when both
 * dimensions are nonzero.
 */
package cn.com.dalsavia.mbank;

import android.media.MediaPlayer;

final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
	final VideoView videoView;

	VideoSizeListener(VideoView videoview) {
		this.videoView = videoview;
	}

	public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		videoView.videoWidth = mp.getVideoWidth();
		videoView.videoHeight = mp.getVideoHeight();
		if (videoView.sizeCallback != null) {
			videoView.sizeCallback.onSizeChanged();
		}
		if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
			videoView.getHolder().setFixedSize(videoView.videoWidth, videoView.videoHeight);
		}
	}
}
