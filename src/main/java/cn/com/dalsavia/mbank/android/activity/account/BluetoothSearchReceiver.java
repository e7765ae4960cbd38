/*
 * Bluetooth discovery receiver for SysClientJsImpl. When a found device's name equals the owner's
 * searchKey, it records the device's name, its address and a state of 10 in the owner's
 * foundDevices. It then starts the owner's runnable on a new thread and unregisters the owner's
 * btReceiver from the activity.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.bluetooth.BluetoothDevice;

import com.alrivan.receiver.SearchBTReceiver;

final class BluetoothSearchReceiver extends SearchBTReceiver
{
  final SysClientJsImpl owner;

  BluetoothSearchReceiver(SysClientJsImpl paramSysClientJsImpl)
  {
    this.owner = paramSysClientJsImpl;
  }

  @Override
  protected final void onDeviceFound(BluetoothDevice paramBluetoothDevice)
  {
    // discovered devices may have no name
    if (paramBluetoothDevice.getName() != null && paramBluetoothDevice.getName().equals(this.owner.searchKey))
    {
      this.owner.foundDevices.put("name", paramBluetoothDevice.getName());
      this.owner.foundDevices.put("state", 10);
      this.owner.foundDevices.put("address", paramBluetoothDevice.getAddress());
      new Thread(this.owner.runnable).start();
      this.owner.activity.unregisterReceiver(this.owner.btReceiver);
    }
  }
}
