/*
 * Finishes VideoView's setup after async preparation: it marks the player prepared, calls the
 * outside prepared listener, enables the controller and records the video size. For a zero-size
 * video, pending seek and start requests are applied at once. Otherwise they are applied only if
 * the surface already matches the video size, and if it does not, surfaceChanged starts playback
 * later.
 */
package cn.com.dalsavia.mbank;

import android.media.MediaPlayer;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoView videoView;

	VideoPreparedListener(VideoView videoview) {
		this.videoView = videoview;
	}

	@Override
	public final void onPrepared(MediaPlayer mediaplayer) {
		videoView.prepared = true;
		if (videoView.preparedListener != null) {
			// This runs before the size is read below, so the listener sees sizes from earlier
			// size-change events; VideoPreparedHandler's call to start works because prepared is
			// already true.
			videoView.preparedListener.onPrepared(videoView.mediaPlayer);
		}
		if (videoView.mediaController != null) {
			videoView.mediaController.setEnabled(true);
		}
		videoView.videoWidth = mediaplayer.getVideoWidth();
		videoView.videoHeight = mediaplayer.getVideoHeight();
		if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
			videoView.getHolder().setFixedSize(videoView.videoWidth, videoView.videoHeight);
			if (videoView.surfaceWidth == videoView.videoWidth && videoView.surfaceHeight == videoView.videoHeight) {
				if (videoView.seekWhenReady != 0) {
					videoView.mediaPlayer.seekTo(videoView.seekWhenReady);
					videoView.seekWhenReady = 0;
				}
				if (videoView.startWhenReady) {
					videoView.mediaPlayer.start();
					videoView.startWhenReady = false;
					if (videoView.mediaController != null) {
						videoView.mediaController.show();
						return;
					}
				} else if (!videoView.isPlaying() && (videoView.seekWhenReady != 0 || videoView.getCurrentPosition() > 0) && videoView.mediaController != null) {
					videoView.mediaController.show(0);
				}
			}
		} else {
			if (videoView.seekWhenReady != 0) {
				videoView.mediaPlayer.seekTo(videoView.seekWhenReady);
				videoView.seekWhenReady = 0;
			}
			if (videoView.startWhenReady) {
				videoView.mediaPlayer.start();
				videoView.startWhenReady = false;
			}
			return;
		}
	}
}
