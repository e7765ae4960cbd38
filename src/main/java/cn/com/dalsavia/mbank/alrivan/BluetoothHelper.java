/*
 * Lazily caches the platform's default Bluetooth adapter in a static field; setContext must be
 * called first, because getAdapter throws a RuntimeException while no context is stored.
 */
package cn.com.dalsavia.mbank.alrivan;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

public final class BluetoothHelper {
	private static BluetoothAdapter adapter;
	private static Context appContext;
	
	public static BluetoothAdapter getAdapter(){
		if(null==appContext){throw new RuntimeException("需要先传入 context 对象");}
		if (null == adapter){
			adapter = BluetoothAdapter.getDefaultAdapter();
		}
		return adapter;
	}
	
	public static void setContext(Context context){
		appContext=context;
	}
}
