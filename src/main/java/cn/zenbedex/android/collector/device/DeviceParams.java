package cn.zenbedex.android.collector.device;

import android.content.Context;

public final class DeviceParams implements Params.Probe {
    public Context context;

    public DeviceParams(Context context) {
        this.context = context;
    }

    public static DeviceParams create(Context context) {
        return new DeviceParams(context);
    }

    /**
     * Each call collects afresh from the stored context; this class caches no result.
     */
    @Override
    public Object get() {
        return SystemServices.collectDeviceParams(context);
    }
}
