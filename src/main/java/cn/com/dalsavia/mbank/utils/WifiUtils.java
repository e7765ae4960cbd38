/*
 * Returns the SSID of the current Wi-Fi connection, looked up through the "wifi" system service,
 * the value of Context.WIFI_SERVICE.
 */
package cn.com.dalsavia.mbank.utils;

import android.app.Activity;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public final class WifiUtils
{
  public static String getWifiSsid(Activity activity)
  {
    WifiManager wifiManager = (WifiManager)activity.getSystemService("wifi");
    WifiInfo connectionInfo = wifiManager.getConnectionInfo();
    return connectionInfo.getSSID();
  }
}
