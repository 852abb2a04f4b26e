package cn.zenbedex.android.collector.device;

import android.content.Context;

public final class SensorParams implements Params.Probe {

    public final Context context;

    public SensorParams(Context context) {
        this.context = context;
    }

    public static SensorParams create(Context context) {
        return new SensorParams(context);
    }

    /**
     * Sensor data is read on every call, using the context captured at construction.
     */
    @Override
    public Object get() {
        return SystemServices.collectSensorParams(context);
    }
}
