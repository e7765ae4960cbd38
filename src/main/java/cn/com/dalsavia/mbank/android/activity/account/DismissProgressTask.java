/*
 * Hides the shared static progress dialog and stops the wait thread. Both calls share one try, so
 * if dismiss throws, the thread is not stopped and the error is only printed.
 */
package cn.com.dalsavia.mbank.android.activity.account;

  final class DismissProgressTask implements Runnable {
	 final MsgClientJsImpl host;
	 
	DismissProgressTask(MsgClientJsImpl msgClientJsImpl) {
		this.host = msgClientJsImpl;
	}

	@Override
	public final void run()
     {
         try
         {
			MsgClientJsImpl.progressDialog.dismiss();
             // 隐藏等待动画
			MsgClientJsImpl.stopWaitThread(this.host);
         }
         catch (Exception e)
         {
             e.printStackTrace();
         }
     }
}
