/*
 * Background thread that posts empty message 0 to the message client's dialog handler every two
 * minutes while host.loading stays true.
 */
package cn.com.dalsavia.mbank.android.activity.account;

final class KeepAliveThread extends Thread
    {
        final MsgClientJsImpl host;
        
        public KeepAliveThread(MsgClientJsImpl msgClientJsImpl)
        {
        	this.host = msgClientJsImpl;
            // Set in the constructor, before start, so the loop condition already holds when run
            // begins.
            host.loading = true;
        }

        @Override
        public final void run()
        {
            while (host.loading == true)
            {
                try
                {
                    // 1000 * 120 ms is 120000 ms, two minutes; an interrupted sleep still posts
                    // the message and loops.
                    KeepAliveThread.sleep(1000 * 120);
                    host.dialogHandler.sendEmptyMessage(0);
                }
                catch (Exception ex)
                {
                    host.dialogHandler.sendEmptyMessage(0);
                    continue;
                }
            }
        }
    }
