/*
 * Refits the intro video to the screen whenever VideoView reports a new video size, using the same
 * aspect-ratio scaling as the prepared handler, and leaves full-screen mode.
 */
package cn.com.dalsavia.mbank;

import android.view.WindowManager;

/**
 * @ClassName: VideoSizeCallbackImpl
 * @Description: 视频显视界面调用大小
 * 
 */
final class VideoSizeCallbackImpl implements VideoSizeCallback {
	final SlidingActivity activity;

	VideoSizeCallbackImpl(SlidingActivity self) {
		this.activity = self;
	}

	public final void onSizeChanged() {
		// 按视频宽高比缩放到屏幕内
		int video_width = activity.videoView.getVideoWidth();
		int video_height = activity.videoView.getVideoHeight();
		int view_width = SlidingActivity.screenWidth;
		int view_height = SlidingActivity.screenHeight - 25;
		if (video_width > 0 && video_height > 0) {
			// Compares cross products instead of dividing: a relatively wider video shrinks the
			// height, a relatively taller one shrinks the width, and equal ratios keep both.
			if (video_width * view_height > view_width * video_height) {
				view_height = view_width * video_height / video_width;
			} else if (video_width * view_height < view_width * video_height) {
				view_width = view_height * video_width / video_height;
			}
		}
		activity.videoView.setLayoutSize(view_width, view_height);
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
