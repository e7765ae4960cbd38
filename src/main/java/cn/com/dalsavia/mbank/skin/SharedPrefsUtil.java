/*
 * Stores and reads string values in one private preferences file named "default_shared", and picks
 * the write method by platform level.
 */
package cn.com.dalsavia.mbank.skin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public final class SharedPrefsUtil {
    private static int sdkVersion = 9;
    
    /**
     * Refreshes the static sdkVersion on every call. If the SDK string does not parse, the
     * previous value stays, starting at 9.
     */
    private static SharedPreferences getPreferences(Context context) {
        try {
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return context.getSharedPreferences("default_shared", 0);
    }

    @SuppressLint("NewApi")
	public static void saveString(Context context, String key, String value) {
        SharedPreferences preferences = getPreferences(context);
        // Below level 9 the write uses synchronous commit. From 9 on it uses apply, which queues
        // the disk write and returns at once.
        if (sdkVersion < 9) {
            preferences.edit().putString(key, value).commit();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    /**
     * Returns def when the key has no stored value.
     */
    public static String getString3(Context context, String key, String def) {
        SharedPreferences preferences = getPreferences(context);
        String text = preferences.getString(key, def);
        return text;
    }
}
