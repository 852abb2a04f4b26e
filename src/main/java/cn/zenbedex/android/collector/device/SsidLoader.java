package cn.zenbedex.android.collector.device;

import android.content.Context;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.collector.device.task.Task;

public final class SsidLoader implements Task {

    public final Context context;
    public final WifiManager wifiManager;

    public SsidLoader(Context context, WifiManager wifiManager) {
        this.context = context;
        this.wifiManager = wifiManager;
    }

    public static SsidLoader create(Context context, WifiManager wifiManager) {
        return new SsidLoader(context, wifiManager);
    }

    @Override
    public Object load() throws Throwable {
        return collect();
    }


    /**
     * Queries SystemServices on every call, passing context then wifiManager; no result is cached.
     */
    public String collect() {
        return SystemServices.ssid(context, wifiManager);
    }
}
