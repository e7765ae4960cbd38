package cn.com.dalsavia.mbank.skin;

import android.content.Context;

import org.apache.http.client.methods.HttpGet;

import cn.com.brinevik.mbank.location.ServerUrls;
import cn.com.brinevik.mbank.util.DeviceUtil;

/**
 * Reports a skin event to the statistics URL. The constructor fills in the device MAC and appends
 * skinId and type as query parameters without encoding them. run sends one GET request and ignores
 * the reply.
 */
final class SkinStatThread extends Thread {
	
	/**
	 * Construct.
	 */
	public SkinStatThread(SkinView view, Context context, String skinId, int type) {
		super();
		
		skinView = view;
		_context = context.getApplicationContext();
		_url = ServerUrls.getServerUrl("change_skin_stat");
		_url = _url.replace("@mobileMac", DeviceUtil.getMacAddress(_context));
		_url = _url + "&skinId=" + skinId + "&type=" + type;
	}
	
	/** 
	 * @see java.lang.Thread#run()
	 */
	@Override
	public final void run() {
		HttpGet request = new HttpGet(_url);
		
		// send over network.
		HttpRequester.requestText(_context, request);
	}
	
	private String _url;
	private Context _context;
	
	final SkinView skinView;
}
