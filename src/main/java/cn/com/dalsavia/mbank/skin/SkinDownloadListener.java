package cn.com.dalsavia.mbank.skin;

import android.os.Message;

/**
 * Relays download events to the SkinView's handler. Progress is posted as message 7 with the value
 * in arg2. Completion is posted as message 3, carrying the row position set by setPosition (0 by
 * default) and the view's skin. Errors are ignored.
 */
final class SkinDownloadListener implements DownloadListener {

	/**
	 * Construct.
	 */
	SkinDownloadListener(SkinView view) {
		skinView = view;
	}

	/**
	 * Set position.
	 * @param position int
	 */
	public final void setPosition(int position) {
		_position = position;
	}
	
	public final void onProgress(short progress) {
		Message message = skinView.handler.obtainMessage();
		message.what = 7;
		
		message.arg2 = progress;
		skinView.handler.sendMessage(message);
	}

	public final void onError(int errorCode) {
		// error.
		
	}

	public final void onComplete() {
		Message message = skinView.handler.obtainMessage();
		message.what = 3;
		// setPosition must run before the download finishes, or this reports position 0.
		message.arg1 = _position;
		message.obj = skinView.skin;
		
		skinView.handler.sendMessage(message);
	}
	
	final SkinView skinView;
	
	private int _position;

}
