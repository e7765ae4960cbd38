package cn.com.dalsavia.mbank;

/**
 * @ClassName: VideoSizeCallback
 * @Description: 视频显视界面调用大小接口监听调用
 * 
 */
public interface VideoSizeCallback {
	/**
	 * Called after the video size changes so the host can resize the view.
	 */
	void onSizeChanged();
}
