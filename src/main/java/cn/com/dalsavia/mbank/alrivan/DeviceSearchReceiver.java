/*
 * Appends each device that the SearchBTReceiver base reports to SelectDeviceActivity's list as a
 * name/state/address map, then refreshes the list adapter.
 */
package cn.com.dalsavia.mbank.alrivan;

import android.bluetooth.BluetoothDevice;

import com.alrivan.receiver.SearchBTReceiver;

import java.util.HashMap;

final class DeviceSearchReceiver extends SearchBTReceiver {

	final SelectDeviceActivity activity;
	
    DeviceSearchReceiver(SelectDeviceActivity activity){
    	this.activity=activity;
    }

	@Override
	protected final void onDeviceFound(BluetoothDevice paramBluetoothDevice) {
        HashMap localHashMap = new HashMap();
        localHashMap.put("name", paramBluetoothDevice.getName());
        // State 10 tells SelectDeviceActivity.onItemClick to pair the device using the stored
        // address before moving on.
        localHashMap.put("state", Integer.valueOf(10));
        localHashMap.put("address", paramBluetoothDevice.getAddress());
        this.activity.devices.add(localHashMap);
        activity.deviceAdapter.notifyDataSetChanged();
	}

}
