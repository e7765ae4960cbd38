package cn.com.dalsavia.mbank.sliding;

/**
 * 滑动状态回调: 0 菜单已打开, 1 内容已显示(菜单关闭).
 */
public interface SlidingCallback {
	void onStateChanged(int newState);
}
