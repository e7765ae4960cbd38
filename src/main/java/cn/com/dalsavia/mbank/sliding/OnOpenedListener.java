package cn.com.dalsavia.mbank.sliding;

public interface OnOpenedListener {
	void onOpened();
}
