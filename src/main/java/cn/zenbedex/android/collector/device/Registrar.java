package cn.zenbedex.android.collector.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Sensor sampling for SensorListener (RegistrarTask runs it): register starts the listener on each
 * sensor type it keeps samples of, bind ends that after SAMPLE_MS.
 */
public class Registrar {
    public static final long SAMPLE_MS = 1000;
    @SuppressWarnings("deprecation")
    public static final int[] SENSOR_TYPES = {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GRAVITY,
            Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_LIGHT, Sensor.TYPE_ORIENTATION};
    public final SensorListener listener;

    public Registrar(SensorListener listener) {
        this.listener = listener;
    }

    public static SensorListener wrap(Registrar registrar) {
        return registrar.listener;
    }

    public static void register(Context context, SensorListener listener) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        for (int type : SENSOR_TYPES) {
            Sensor sensor = manager.getDefaultSensor(type);
            if (sensor != null) {
                manager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public static void bind(Context context, SensorListener listener) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        new Handler(Looper.getMainLooper()).postDelayed(() -> manager.unregisterListener(listener), SAMPLE_MS);
    }
}
