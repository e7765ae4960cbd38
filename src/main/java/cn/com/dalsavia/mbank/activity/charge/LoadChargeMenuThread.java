/*
 * Fetches the charge menu from the server on a background thread and reports the outcome to
 * ChargeStandardView's handler. On success it stores the parsed type list in the view's items
 * field and then sends message 1. A null parse result, a null or empty type list, or any exception
 * sends message 2.
 */
package cn.com.dalsavia.mbank.activity.charge;


import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.location.ServerUrls;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.bean.ChargeMessage;
import cn.com.brinevik.mbank.bean.XmlResponseParser;
import cn.com.brinevik.mbank.util.DeviceUtil;

final class LoadChargeMenuThread extends Thread {

	LoadChargeMenuThread(ChargeStandardView chargeStandardView) {
		super();
		chargeView = chargeStandardView;
	}
	
	 @Override
	 public final void run() {
	        try {
				String url = ServerUrls.getServerUrl("SERVER_CHARGESTANDARD_MENU1_URL");
				String mobileMac = DeviceUtil.getMobileMac(chargeView.activity);
				// The MAC placeholder in the configured URL is replaced with this device's value
				// before the request is posted.
				url = url.replace("@mobileMac", mobileMac);
				YTActivity ytActivity = chargeView.activity;
				String xml = XmlFetcher.postWithSession(url);

	            ChargeMessage item = XmlResponseParser.parseL1Prices(xml);
	            if(item == null){
	            	chargeView.handler.sendEmptyMessage(2);
	            	String tag = chargeView.logTag;
	            }else{
	            	// items is assigned before the handler is messaged, so the handler's reaction
	            	// to message 1 sees the new list.
	            	chargeView.items = item.getTypes();
	            	if(chargeView.items == null || chargeView.items.size() <= 0){
	                    chargeView.handler.sendEmptyMessage(2);
	                    String tag = chargeView.logTag;
	                    return;
	                }else{
	                	chargeView.handler.sendEmptyMessage(1);
	                	return;
	                }
	            }
			} catch (Exception e) {
				chargeView.handler.sendEmptyMessage(2);
                String s = chargeView.logTag;
                (new StringBuilder(String.valueOf(chargeView.titleText4))).append("\u52A0\u8F7D\u5931\u8D25\u3002").toString();
			}
	        
	  }

	final ChargeStandardView chargeView;
}
