package cn.zenbedex.android.binder.collect.impl;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.WindowManager;

import cn.zenbedex.android.binder.CollectorCallback;
import cn.zenbedex.android.collector.device.Registrar;
import cn.zenbedex.android.collector.device.RegistrarTask;
import cn.zenbedex.android.collector.device.SensorListener;
import cn.zenbedex.android.collector.device.SensorWindowCollector;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The sensor list and window, then, after WAIT_MS of sampling, the samples SensorListener kept. */
public class SensorInfoCollector extends ProbeCollector {
    public static final long WAIT_MS = 300;

    public SensorInfoCollector(Context context, CollectorCallback callback) {
        super(context, callback);
    }

    @Override
    protected void collect() {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        probe("sensors", SensorWindowCollector.create(context, sensors, window)::invoke);
        SensorListener.clearAll();
        new RegistrarTask(new Registrar(new SensorListener()), context).run();
    }

    @Override
    public void start(ScheduledThreadPoolExecutor executor) {
        try {
            collect();
        } catch (Exception e) {
            addError(e);
        }
        executor.schedule(() -> {
            probe("accelerometer", SensorListener::getAccelerometerData);
            probe("gravity", SensorListener::getGravityData);
            probe("magnetic", SensorListener::getMagneticData);
            probe("gyroscope", SensorListener::getGyroData);
            probe("light", SensorListener::getLightData);
            finish();
        }, WAIT_MS, TimeUnit.MILLISECONDS);
    }
}
