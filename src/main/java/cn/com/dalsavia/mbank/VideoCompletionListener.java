/*
 * When playback ends, hides the view's media controller if one is set and forwards the event to
 * the listener from setOnCompletionListener, passing the view's current player.
 */
package cn.com.dalsavia.mbank;

import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoView videoView;

	VideoCompletionListener(VideoView videoview) {
		this.videoView = videoview;
	}

	@Override
	public final void onCompletion(MediaPlayer mediaplayer) {
		if (videoView.mediaController != null) {
			videoView.mediaController.hide();
		}
		if (videoView.completionListener != null) {
			videoView.completionListener.onCompletion(videoView.mediaPlayer);
		}
	}
}
