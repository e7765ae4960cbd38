/*
 * Background thread that waits 50 seconds and then sends an empty message with what 0 to the
 * activity's handler. An interrupted sleep still sends it, because the send sits after the
 * try/catch.
 */
package cn.com.dalsavia.mbank.activity;

final class YTTimeoutThread extends Thread
{
	final YTActivity activity;

	YTTimeoutThread(YTActivity parent)
	{
		this.activity = parent;
	}

	@Override
	public final void run()
	{
		try
		{
			sleep(50000L);
			String tips = this.activity.className;
		}
		catch (Exception localException)
		{
		}
		this.activity.handler.sendEmptyMessage(0);
	}
}
