/*
 * Ties VideoView's player to its surface. Creating the surface stores the holder and opens the
 * video, and a size change starts playback once the player is prepared and the sizes match.
 * Destroying the surface releases the player, so the next surface builds a new one.
 */
package cn.com.dalsavia.mbank;

import android.view.SurfaceHolder;

final class SurfaceCallbackImpl implements SurfaceHolder.Callback {
	final VideoView videoView;

	SurfaceCallbackImpl(VideoView videoview) {
		this.videoView = videoview;
	}

	public final void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
		videoView.surfaceWidth = width;
		videoView.surfaceHeight = height;
		// Playback starts whatever startWhenReady holds, but only when the surface size equals the
		// video size; a pending seek is applied first and then cleared.
		if (videoView.mediaPlayer != null && videoView.prepared && videoView.videoWidth == width && videoView.videoHeight == height) {
			if (videoView.seekWhenReady != 0) {
				videoView.mediaPlayer.seekTo(videoView.seekWhenReady);
				videoView.seekWhenReady = 0;
			}
			videoView.mediaPlayer.start();
			if (videoView.mediaController != null) {
				videoView.mediaController.show();
				return;
			}
		}
	}

	public final void surfaceCreated(SurfaceHolder surfaceholder) {
		videoView.surfaceHolder = surfaceholder;
		videoView.openVideo();
	}

	public final void surfaceDestroyed(SurfaceHolder surfaceholder) {
		videoView.surfaceHolder = null;
		if (videoView.mediaController != null) {
			videoView.mediaController.hide();
		}
		if (videoView.mediaPlayer != null) {
			videoView.mediaPlayer.reset();
			videoView.mediaPlayer.release();
			videoView.mediaPlayer = null;
		}
	}
}
