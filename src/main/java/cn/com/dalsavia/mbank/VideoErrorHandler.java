/*
 * Handles VideoView player errors by hiding the controller and offering the error to the listener
 * from setOnErrorListener. Returning true marks the error as handled, so MediaPlayer does not then
 * call the completion listener.
 */
package cn.com.dalsavia.mbank;

import android.media.MediaPlayer;

final class VideoErrorHandler implements MediaPlayer.OnErrorListener {
	final VideoView videoView;

	VideoErrorHandler(VideoView videoview) {
		this.videoView = videoview;
	}

	@Override
	public final boolean onError(MediaPlayer mediaplayer, int what, int extra) {
		if (videoView.mediaController != null) {
			videoView.mediaController.hide();
		}
		if ((videoView.errorListener == null || !videoView.errorListener.onError(videoView.mediaPlayer, what, extra)) && videoView.getWindowToken() != null) {
			videoView.context.getResources();
		}
		return true;
	}
}
