package cn.com.dalsavia.mbank.sliding;

public interface OnClosedListener {
	void onClosed();
}
