/*
 * Reads the "state" entry of host.foundDevices. When it equals 10, it pairs with the stored
 * "address" and reports '1' to the page's callBackBT; any other value reports '0'.
 */
package cn.com.dalsavia.mbank.android.activity.account;

final class StateCallbackTask implements Runnable
    {
        final SysClientJsImpl host;
        
        StateCallbackTask(SysClientJsImpl sysClientJsImpl) {
			this.host = sysClientJsImpl;
		}
        
        @Override
        public final void run()
        {
            if (Integer.valueOf(host.foundDevices.get("state").toString()) == 10)
            {
            	SysClientJsImpl.pairDevice((String) (host.foundDevices.get("address")));
            	host.webView.loadUrl("javascript:callBackBT('1')");
            }
            else
            {
            	host.webView.loadUrl("javascript:callBackBT('0')");
            }
        }
    }
