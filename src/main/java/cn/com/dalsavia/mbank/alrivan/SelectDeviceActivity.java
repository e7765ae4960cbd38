/*
 * Shows a list of Bluetooth devices to sign with. onCreate fills it with bonded devices whose name
 * starts with "ET" and then starts a fresh discovery. While the activity is resumed,
 * DeviceSearchReceiver appends found devices to the same devices list behind the SimpleAdapter.
 * Tapping a row cancels discovery, pairs the device if it was discovered, and opens SignActivity
 * with the row's text as the "name" extra.
 */
package cn.com.dalsavia.mbank.alrivan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;

import com.alrivan.bluetooth.BluetoothPairing;
import com.alrivan.receiver.SearchBTReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class SelectDeviceActivity extends YTActivity implements AdapterView.OnItemClickListener {

    private BluetoothAdapter bluetoothAdapter;
    /**
     * Rows are HashMaps with "name" and "state", and only discovered rows carry "address". The
     * list is shared with DeviceSearchReceiver, and only "name" is displayed.
     */
    ArrayList devices = new ArrayList();
    SimpleAdapter deviceAdapter;
    /**
     * Used both to bind "name" into each row and to read the tapped row's text back in
     * onItemClick.
     */
    private int textViewId = android.R.id.text1;
    /**
     * One receiver serves the activity's whole lifetime; onResume registers it and onPause
     * unregisters it.
     */
    private SearchBTReceiver receiver = new DeviceSearchReceiver(this);

    private void listPairedDevices() {
        Set pairedDevices = bluetoothAdapter.getBondedDevices();
        for (BluetoothDevice btDevice : (Set<BluetoothDevice>)pairedDevices) {
            String deviceID = btDevice.getName();
            // getName can return null, so it is checked before the "ET" prefix test.
            if (deviceID != null && deviceID.startsWith("ET")) {
                HashMap map = new HashMap();
                map.put("name", btDevice.getName());
                // Bonded rows get state 12 and no address, so onItemClick never tries to pair
                // them.
                map.put("state", 12);
                devices.add(map);
            }
        }
        deviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_device);
        context = this;
        activity = this;
        
        ListView listView1 = (ListView)findViewById(R.id.lv_devices);
        
        // Must come before getAdapter, which throws while no context is stored.
        BluetoothHelper.setContext(this);
        this.bluetoothAdapter = BluetoothHelper.getAdapter();
        
        String[] arrayOfString = new String[] { "name" };
        int[] arrayOfInt = new int[] { this.textViewId };
        this.deviceAdapter = new SimpleAdapter(this, this.devices, android.R.layout.simple_list_item_1, arrayOfString, arrayOfInt);
        listView1.setAdapter(this.deviceAdapter);
        listView1.setOnItemClickListener(this);
        
        listPairedDevices();
        // Cancelling first makes startDiscovery begin a fresh scan.
        if (bluetoothAdapter.isDiscovering()) {
        	bluetoothAdapter.cancelDiscovery();
        }

        bluetoothAdapter.startDiscovery();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_select_device, menu);
        return true;
    }

    @Override
    public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        if (this.bluetoothAdapter.isDiscovering())
            this.bluetoothAdapter.cancelDiscovery();
        HashMap localHashMap = (HashMap)this.devices.get(paramInt);
        Integer localInteger = Integer.valueOf(localHashMap.get("state").toString());
        String str = null;
        if (localInteger.intValue() == 10) {
            str = (String)localHashMap.get("address");
            try {
                // A failed pairing is only logged, and SignActivity still starts.
                BluetoothPairing.pairDevice(str);
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
        Intent intent = new Intent();
        // This text reaches SignTask as the slot description and must exactly equal the token
        // slot's description for signing to find it.
        intent.putExtra("name", ((TextView)paramView.findViewById(this.textViewId)).getText().toString());
        intent.setClassName(getPackageName(), "cn.com.dalsavia.mbank.alrivan.SignActivity");
        this.activity.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Matches the registration in onResume, so found devices are only added while the activity
        // is in the foreground.
        this.unregisterReceiver(this.receiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter localIntentFilter = new IntentFilter("android.bluetooth.device.action.FOUND");
        this.registerReceiver(this.receiver, localIntentFilter);
    }

}
