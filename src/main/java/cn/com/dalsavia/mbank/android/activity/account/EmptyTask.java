/*
 * Runnable whose run does nothing; it only keeps the message client reference passed in.
 */
package cn.com.dalsavia.mbank.android.activity.account;

/**
 * 空操作
 */
  final class EmptyTask implements Runnable {
	 final MsgClientJsImpl host;
	 
	EmptyTask(MsgClientJsImpl msgClientJsImpl) {
		this.host = msgClientJsImpl;
	}

	 @Override
	 public final void run() {
     }
}
