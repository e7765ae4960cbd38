/*
 * Starts bonding with a remote Bluetooth device identified by its hardware address. It calls
 * BluetoothDevice.createBond through reflection when the checks leave shouldBond set. The device
 * comes from the cached adapter when that field is set, otherwise from the default adapter.
 */
package com.alrivan.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class BluetoothPairing
{
    private static BluetoothAdapter mBluetoothAdapter;
    public static void pairDevice(String address) throws IllegalAccessException,
        NoSuchMethodException, InvocationTargetException {
      BluetoothAdapter adapter;
      if (BluetoothPairing.mBluetoothAdapter == null)
      {
        adapter = BluetoothAdapter.getDefaultAdapter();
      } else
      {
        adapter = BluetoothPairing.mBluetoothAdapter;
      }
      // getRemoteDevice rejects a malformed address with IllegalArgumentException.
      BluetoothDevice device = adapter.getRemoteDevice(address);
      boolean shouldBond = true;
      String name = device.getName();
      if (name != null && !name.startsWith("")) {
        shouldBond = false;
      } else
      {
        // Devices already bonded or in the middle of bonding are left alone; only BOND_NONE
        // reaches createBond.
        if (device.getBondState() != BluetoothDevice.BOND_NONE) {
          shouldBond = false;
        }
      }
      if (shouldBond)
      {
        // createBond is invoked through reflection
        Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
        // An exception thrown inside createBond reaches the caller wrapped in
        // InvocationTargetException, and its boolean result is discarded.
        createBondMethod.invoke(device);
      }
    }
}
