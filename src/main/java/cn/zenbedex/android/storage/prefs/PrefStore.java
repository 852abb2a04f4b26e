package cn.zenbedex.android.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import cn.zenbedex.android.collector.device.DeviceIdentifier;

/** String values in the collector's own preferences file (named by DeviceIdentifier.PREFS_NAME). */
public final class PrefStore {
    private PrefStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(DeviceIdentifier.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String get(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
