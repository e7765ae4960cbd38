/*
 * When the intro video is prepared, resizes the view to fit the screen while keeping the video's
 * aspect ratio, leaves full-screen mode and starts playback.
 */
package cn.com.dalsavia.mbank;

import android.media.MediaPlayer;
import android.view.WindowManager;

final class VideoPreparedHandler implements MediaPlayer.OnPreparedListener {
	final SlidingActivity activity;

	VideoPreparedHandler(SlidingActivity self) {
		this.activity = self;
	}

	@Override
	public final void onPrepared(MediaPlayer mediaplayer) {
		// 按视频宽高比缩放到屏幕内
		int video_width = activity.videoView.getVideoWidth();
		int video_height = activity.videoView.getVideoHeight();
		int view_width = SlidingActivity.screenWidth;
		// Example: a 640x360 video on a 720x1280 screen gives an area height of 1255; 640*1255 >
		// 720*360, so the height becomes 720*360/640 = 405 and the width stays 720.
		int view_height = SlidingActivity.screenHeight - 25;
		if (video_width > 0 && video_height > 0) {
			if (video_width * view_height > view_width * video_height) {
				view_height = view_width * video_height / video_width;
			} else if (video_width * view_height < view_width * video_height) {
				view_width = view_height * video_width / video_height;
			}
		}
		activity.videoView.setLayoutSize(view_width, view_height);
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		int duration = activity.videoView.getDuration();
		String s1 = duration + "";
		activity.videoView.start();
	}
}
