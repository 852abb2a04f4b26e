package cn.zenbedex.android.collector.device;

import android.content.Context;

/**
 * Nothing is cached. Every collect call runs a new device-info lookup through SystemServices.
 */
public final class DeviceInfoProvider implements Collector.Source, Invocation.Handler {

    public final Context context;

    public DeviceInfoProvider(Context context) {
        this.context = context;
    }

    public static DeviceInfoProvider create(Context context) {
        return new DeviceInfoProvider(context);
    }

    @Override
    public Object collect() {
        return SystemServices.getDeviceInfo(this.context);
    }

    /**
     * The Invocation.Handler face of the same lookup (once a separate class of this name).
     */
    @Override
    public Object invoke() {
        return SystemServices.getDeviceInfo(context);
    }
}
