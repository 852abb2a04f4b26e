package cn.zenbedex.android.collector.device;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.WindowManager;

public final class SensorWindowCollector implements InfoCollector.Task {

    public final Context context;
    public final SensorManager sensorManager;
    public final WindowManager windowManager;

    public SensorWindowCollector(Context context,
            SensorManager sensorManager,
            WindowManager windowManager) {
        this.context = context;
        this.sensorManager = sensorManager;
        this.windowManager = windowManager;
    }

    public static SensorWindowCollector create(Context context,
            SensorManager sensorManager,
            WindowManager windowManager) {
        return new SensorWindowCollector(context, sensorManager, windowManager);
    }

    @Override
    public Object invoke() {
        // The managers are passed in rather than looked up from the context, so callers choose the
        // instances; none is checked for null here.
        return SystemServices.collectSensorInfo(context, sensorManager, windowManager);
    }
}
