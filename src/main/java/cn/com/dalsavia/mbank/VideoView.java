/*
 * A SurfaceView that plays one video URI through its own MediaPlayer and serves as the control
 * target for an optional MediaController. openVideo builds and async-prepares the player only once
 * both a URI and a surface exist, and helper listener classes write results back into the
 * package-private fields. Until the player is prepared, start and seekTo only record requests,
 * which the prepared and surface callbacks apply later.
 */
package cn.com.dalsavia.mbank;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.MediaController.MediaPlayerControl;

import java.io.IOException;

public class VideoView extends SurfaceView implements MediaPlayerControl {
	public VideoView(Context context) {
		super(context);
		this.context = context;
		initVideoView();
	}

	public VideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
		initVideoView();
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		this.context = context;
		initVideoView();
	}

	/**
	 * Set false for each new player and true only by VideoPreparedListener; most player calls here
	 * check it.
	 */
	boolean prepared;
	String tag = "VideoView";
	SurfaceHolder surfaceHolder = null;
	MediaPlayer mediaPlayer = null;
	int videoWidth;
	int videoHeight;
	int surfaceWidth;
	int surfaceHeight;
	MediaController mediaController;
	OnCompletionListener completionListener;
	OnPreparedListener preparedListener;
	int bufferPercent;
	OnErrorListener errorListener;
	/**
	 * Requests made before preparation: start sets the flag and seekTo stores a position in
	 * milliseconds, and each is cleared once applied.
	 */
	boolean startWhenReady;
	int seekWhenReady;
	private Uri videoUri;
	private int duration;
	VideoSizeCallback sizeCallback;
	Context context;

	/**
	 * Field initializers run before the constructor bodies, so these listeners already exist when
	 * initVideoView registers surfaceCallback.
	 */
	MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeListener(this);

	MediaPlayer.OnPreparedListener internalPreparedListener = new VideoPreparedListener(this);

	private OnCompletionListener internalCompletionListener = new VideoCompletionListener(this);

	private OnErrorListener internalErrorListener = new VideoErrorHandler(this);

	private OnBufferingUpdateListener bufferingListener = new VideoBufferingListener(this);

	SurfaceHolder.Callback surfaceCallback = new SurfaceCallbackImpl(this);

	private void initVideoView() {
		videoWidth = 0;
		videoHeight = 0;
		getHolder().addCallback(surfaceCallback);
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	final void openVideo() {
		// Called from setVideoPath and surfaceCreated; whichever of the two happens second
		// actually opens the player.
		if (videoUri == null || surfaceHolder == null) {
			return;
		}
		// 请求系统音乐服务暂停播放
		Intent i = new Intent("com.android.music.musicservicecommand");
		i.putExtra("command", "pause");
		context.sendBroadcast(i);
		// The previous player is reset and released first, so only one player exists at a time.
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(internalPreparedListener);
			mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
			prepared = false;
			// These are reset before prepareAsync, so queries during preparation report
			// not-playing and a duration of -1.
			duration = -1;
			mediaPlayer.setOnCompletionListener(internalCompletionListener);
			mediaPlayer.setOnErrorListener(internalErrorListener);
			mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
			bufferPercent = 0;
			mediaPlayer.setDataSource(context, videoUri);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			// Returns at once; VideoPreparedListener completes the setup when preparation ends.
			mediaPlayer.prepareAsync();
			if (mediaPlayer != null && mediaController != null) {
				mediaController.setMediaPlayer(this);
				View anchorView = getParent() instanceof View ? (View) getParent() : this;
				mediaController.setAnchorView(anchorView);
				mediaController.setEnabled(prepared);
			}
		} catch (IOException ex) {
			onOpenFailed();
		} catch (IllegalArgumentException ex) {
			onOpenFailed();
		}
	}

	/**
	 * Reports a setup failure to the outside error listener as MEDIA_ERROR_UNKNOWN with extra 0,
	 * then releases the partly built player.
	 */
	private void onOpenFailed() {
		MediaPlayer failed = mediaPlayer;
		mediaPlayer = null;
		if (errorListener != null) {
			errorListener.onError(failed, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
		if (failed != null) {
			failed.release();
		}
	}

	private void toggleControls() {
		if (mediaController.isShowing()) {
			mediaController.hide();
		} else {
			mediaController.show();
		}
	}

	public final int getVideoWidth() {
		return videoWidth;
	}

	/**
	 * Needs existing layout params, which a view placed in a layout has; the sizes are in pixels.
	 */
	public final void setLayoutSize(int width, int height) {
		ViewGroup.LayoutParams layoutparams = getLayoutParams();
		layoutparams.height = height;
		layoutparams.width = width;
		setLayoutParams(layoutparams);
	}

	public final void setOnCompletionListener(OnCompletionListener oncompletionlistener) {
		completionListener = oncompletionlistener;
	}

	public final void setOnErrorListener(OnErrorListener onerrorlistener) {
		errorListener = onerrorlistener;
	}

	public final void setOnPreparedListener(OnPreparedListener onpreparedlistener) {
		preparedListener = onpreparedlistener;
	}

	public final void setSizeCallback(VideoSizeCallback videosizecallback) {
		sizeCallback = videosizecallback;
	}

	/**
	 * Clears pending start and seek for the new URI; the player opens now only if a surface
	 * exists, otherwise when surfaceCreated fires.
	 */
	public final void setVideoPath(String s) {
		videoUri = Uri.parse(s);
		startWhenReady = false;
		seekWhenReady = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	public final int getVideoHeight() {
		return videoHeight;
	}

	/**
	 * Drops the player, so player-guarded calls do nothing until openVideo builds a new one.
	 */
	public final void stopPlayback() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * The three capability methods return false, which makes MediaController disable its pause and
	 * seek buttons.
	 */
	@Override
	public boolean canPause() {
		return false;
	}

	@Override
	public boolean canSeekBackward() {
		return false;
	}

	@Override
	public boolean canSeekForward() {
		return false;
	}

	@Override
	public int getBufferPercentage() {
		if (mediaPlayer != null) {
			return bufferPercent;
		} else {
			return 0;
		}
	}

	@Override
	public int getCurrentPosition() {
		if (mediaPlayer != null && prepared) {
			return mediaPlayer.getCurrentPosition();
		} else {
			return 0;
		}
	}

	@Override
	public int getDuration() {
		// Reads the length from the player once and caches it if positive, asking again while it
		// is zero or negative; without a prepared player the cache resets to -1.
		if (mediaPlayer != null && prepared) {
			if (duration > 0) {
				return duration;
			} else {
				duration = mediaPlayer.getDuration();
				return duration;
			}
		} else {
			duration = -1;
			return duration;
		}
	}

	@Override
	public int getAudioSessionId() {
		return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
	}

	@Override
	public boolean isPlaying() {
		if (mediaPlayer != null && prepared) {
			return mediaPlayer.isPlaying();
		} else {
			return false;
		}
	}

	@Override
	public boolean onKeyDown(int i, KeyEvent keyevent) {
		// System keys, and any key while unprepared or without a player or controller, get default
		// handling.
		if (!prepared || i == KeyEvent.KEYCODE_BACK || i == KeyEvent.KEYCODE_VOLUME_UP || i == KeyEvent.KEYCODE_VOLUME_DOWN || i == KeyEvent.KEYCODE_MENU || i == KeyEvent.KEYCODE_CALL
				|| i == KeyEvent.KEYCODE_ENDCALL || mediaPlayer == null || mediaController == null) {
			return super.onKeyDown(i, keyevent);
		} else if (i == KeyEvent.KEYCODE_HEADSETHOOK || i == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
			if (mediaPlayer.isPlaying()) {
				pause();
				mediaController.show();
			} else {
				start();
				mediaController.hide();
			}
			return true;
		} else if (i == KeyEvent.KEYCODE_MEDIA_STOP && mediaPlayer.isPlaying()) {
			pause();
			mediaController.show();
		} else {
			// Any other key, including stop while already paused, only toggles the controller
			// before default handling.
			toggleControls();
		}
		return super.onKeyDown(i, keyevent);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize uses the video size only for an unspecified spec; at-most and exact specs
		// take the spec's size.
		int viewWidth = getDefaultSize(videoWidth, widthMeasureSpec);
		int viewHeight = getDefaultSize(videoHeight, heightMeasureSpec);
		setMeasuredDimension(viewWidth, viewHeight);
	}

	public boolean onTouchEvent(MotionEvent motionevent) {
		// Toggles the controller only when ready, and always returns false so the event is not
		// consumed.
		if (!prepared || mediaPlayer == null || mediaController == null)
			return false;
		toggleControls();
		return false;
	}

	public boolean onTrackballEvent(MotionEvent motionevent) {
		if (!prepared || mediaPlayer == null || mediaController == null)
			return false;
		toggleControls();
		return false;
	}

	@Override
	public void pause() {
		if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		startWhenReady = false;
	}

	@Override
	public void seekTo(int i) {
		// Before preparation the position is only stored, for VideoPreparedListener or
		// SurfaceCallbackImpl to seek to later.
		if (mediaPlayer != null && prepared) {
			mediaPlayer.seekTo(i);
		} else {
			seekWhenReady = i;
		}
	}

	@Override
	public void start() {
		// Before preparation only a start request is recorded; VideoPreparedListener applies it if
		// the surface already matches the video size.
		if (mediaPlayer != null && prepared) {
			mediaPlayer.start();
			startWhenReady = false;
		} else {
			startWhenReady = true;
		}
	}

}
