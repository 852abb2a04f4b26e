/*
 * Pairs a Context with a WifiManager as a Task whose call passes both to the two-argument
 * SystemServices.readContextId and returns its result.
 */
package cn.zenbedex.android.collector.device;

import android.content.Context;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.collector.device.task.Task;

public final class ReflectiveDeviceIdProvider implements Task {
    public final Context context;
    /**
     * Supplied by the caller and forwarded unchanged to the lookup on each call.
     */
    public final WifiManager wifiManager;

    public ReflectiveDeviceIdProvider(Context context, WifiManager wifiManager) {
        this.wifiManager = wifiManager;
        this.context = context;
    }

    public static ReflectiveDeviceIdProvider create(Context context, WifiManager wifiManager) {
        return new ReflectiveDeviceIdProvider(context, wifiManager);
    }

    @Override
    public Object call() {
        return SystemServices.readContextId(context, wifiManager);
    }

}
