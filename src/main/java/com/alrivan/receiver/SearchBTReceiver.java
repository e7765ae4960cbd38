/*
 * Handles Bluetooth discovery broadcasts and passes each accepted device to the subclass's
 * onDeviceFound. Only the device-found action is processed. Devices with a null or empty name are
 * logged and dropped. Devices that fail the name check, or are already bonded, are logged as
 * filtered.
 */
package com.alrivan.receiver;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class SearchBTReceiver extends BroadcastReceiver
{
    private final String TAG;
    
    public SearchBTReceiver()
    {
        this.TAG = "SearchBTReceiver";
    }
    
    public void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();
		// This string equals BluetoothDevice.ACTION_FOUND; any other action returns at once.
		if (!"android.bluetooth.device.action.FOUND".equals(action)) {
			return;
		}
		// This key equals BluetoothDevice.EXTRA_DEVICE.
		final BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");

		final String deviceName = device.getName();

		final String deviceAddress = device.getAddress();

		Log.d("SearchBTReceiver", "" + (deviceName == null ? "null" : (deviceName + " " + deviceAddress)));

		if ((deviceName == null) || deviceName.equals("")) {
			Log.d("SearchBTReceiver", "没有找到设备名字");
			return;
		}

		// A BOND_BONDED device never reaches onDeviceFound; unbonded and bonding devices can.
		if (deviceName.startsWith("") && device.getBondState() != BluetoothDevice.BOND_BONDED) {
			onDeviceFound(device);
		} else {
			Log.d("SearchBTReceiver", "设备被过滤：" + (deviceName == null ? "null" : (deviceName + " " + deviceAddress)));
		}
}
    
    /**
     * Receives each device that passed both checks, on whatever thread delivered the broadcast.
     */
    protected abstract void onDeviceFound(final BluetoothDevice p0);
}
