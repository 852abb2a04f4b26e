package cn.zenbedex.android.collector.device;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Provider that only queries Wi-Fi info through SystemServices when get is called, using the
 * context and manager given at construction.
 */
public final class WifiSource implements DeviceInfo.Provider {
    public final Context context;
    public final WifiManager wifiManager;

    public WifiSource(Context context, WifiManager wifiManager) {
        this.context = context;
        this.wifiManager = wifiManager;
    }

    public static WifiSource create(Context context, WifiManager wifiManager) {
        return new WifiSource(context, wifiManager);
    }

    @Override
    public Object get() {
        return SystemServices.wifiInfo(context, wifiManager);
    }

}
