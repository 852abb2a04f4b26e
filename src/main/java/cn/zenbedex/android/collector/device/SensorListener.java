package cn.zenbedex.android.collector.device;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps at most five formatted samples per sensor type in static lists that every instance shares;
 * clearAll() empties them so sampling can begin again.
 */
public class SensorListener implements SensorEventListener {

    // 记录传感器事件最后改变的毫秒数
    public static long lastAccelerometerTime = 0, lastGravityTime = 0, lastMagneticTime = 0,
            lastGyroTime = 0, lastLightTime = 0, lastOrientationTime = 0;

    /**
     * CopyOnWriteArrayList lets sensor callbacks add entries while the getters call toString()
     * without a ConcurrentModificationException.
     */
    public static final List gravityList = new CopyOnWriteArrayList();
    public static final List accelerometerList = new CopyOnWriteArrayList();
    public static final List magneticList = new CopyOnWriteArrayList();
    public static final List gyroList = new CopyOnWriteArrayList();
    public static final List lightList = new CopyOnWriteArrayList();
    public static final List orientationList = new CopyOnWriteArrayList();

    /**
     * US symbols keep the decimal separator a period whatever the device locale is.
     */
    public final DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
    public final DecimalFormat formatter = new DecimalFormat(decryptString("2e323f3f212121", 14), symbols);

    public static synchronized String getGravityData() {
        return gravityList.toString();
    }

    public static void clearAll() {
        accelerometerList.clear();
        gravityList.clear();
        magneticList.clear();
        gyroList.clear();
        lightList.clear();
        orientationList.clear();
    }

    public static synchronized String getMagneticData() {
        return magneticList.toString();
    }

    public static synchronized String getGyroData() {
        return gyroList.toString();
    }

    public static synchronized String getLightData() {
        return lightList.toString();
    }

    public static synchronized String getAccelerometerData() {
        return accelerometerList.toString();
    }

    /**
     * Reads hex pairs into bytes; an odd trailing character is ignored. An empty input fails on
     * buffer[0], and that or any other exception yields "".
     */
    public static String decryptString(String str, int key) {
        try {
            final int len = str.length() / 0x2;
            final char[] data = str.toCharArray();
            final byte[] buffer = new byte[len];
            for (int i = 0; i < len; i++) {
                final int shift = 4;
                final int byteValue = "0123456789abcdef".indexOf(data[i * 0x2]) << shift | "0123456789abcdef".indexOf(data[i * 0x2 + 1]);
                buffer[i] = (byte) (byteValue & 255);
            }
            // Precedence makes this key ^ (0x2f & 255), which is just key ^ 0x2f.
            final int keyMask = key ^ 0x2f & 255;
            // Each later byte is XORed with the previously decoded byte, so decoding must run
            // strictly left to right.
            final int firstByte = buffer[0] ^ 13;
            buffer[0] = (byte) (firstByte & 255);
            byte temp = (byte) firstByte;
            for (int i = 1; i < len; i++) {
                final int value = buffer[i] ^ temp ^ keyMask;
                buffer[i] = (byte) (value & 255);
                temp = buffer[i];
            }
            return new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events with fewer than three values are dropped so handleSensorEvent can read indices 0
        // to 2.
        if (event.values.length < 0x3) {
            return;
        }
        try {
            // A failure here is swallowed so it never propagates out of the sensor callback.
            handleSensorEvent(event);
        } catch (Throwable ignored) {

        }
    }

    private void handleSensorEvent(SensorEvent event) {
        // Per-type throttle: accelerometer 40 ms, orientation 50 ms, all others 80 ms. The
        // timestamp is updated even when a list is already full.
        long time = System.currentTimeMillis();
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                if (time - lastAccelerometerTime > 40) {
                    float[] values = event.values;
                    float x = values[0];
                    float y = values[1];
                    float z = values[2];

                    // Capped at five entries; later samples are dropped until clearAll() runs.
                    if (accelerometerList.size() < 5) {
                        accelerometerList.add(decryptString("25", 118) + formatter.format(x)
                                + decryptString("21", 86) + formatter.format(y) + decryptString("21", 122) + formatter.format(z) + decryptString("24", 12));
                    }
                    lastAccelerometerTime = System.currentTimeMillis();
                }
                break;
            case Sensor.TYPE_GRAVITY:
                if (time - lastGravityTime > 80) {
                    float[] values = event.values;
                    double x = values[0], y = values[1], z = values[2];

                    if (gravityList.size() < 5) {
                        gravityList.add(decryptString("25", 49) + formatter.format(x) + decryptString("21", 120) + formatter.format(y) + decryptString("21", 52) + formatter.format(z) + decryptString("24", 19));
                    }
                    lastGravityTime = System.currentTimeMillis();
                }
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                if (time - lastMagneticTime > 80) {
                    float[] values = event.values;
                    float x = values[0];
                    float y = values[1];
                    float z = values[2];

                    if (magneticList.size() < 5) {
                        magneticList.add(decryptString("25", 61) + formatter.format(x) + decryptString("21", 81) + formatter.format(y) + decryptString("21", 107) + formatter.format(z) + decryptString("24", 35));
                    }
                    lastMagneticTime = System.currentTimeMillis();
                }
                break;
            case Sensor.TYPE_GYROSCOPE:
                if (time - lastGyroTime > 80) {
                    float[] values = event.values;
                    double x = values[0], y = values[1], z = values[2];

                    if (gyroList.size() < 5) {
                        gyroList.add(decryptString("25", 87) + formatter.format(x) + decryptString("21", 83) + formatter.format(y) + decryptString("21", 46) + formatter.format(z) + decryptString("24", 75));
                    }
                    lastGyroTime = System.currentTimeMillis();
                }
                break;
            case Sensor.TYPE_LIGHT:
                if (time - lastLightTime > 80) {
                    // Light is stored as a truncated integer, without the bracketed formatting the
                    // other sensors use.
                    int value = (int) event.values[0];
                    if (lightList.size() < 5) {
                        lightList.add(String.valueOf(value));
                    }
                    lastLightTime = System.currentTimeMillis();
                }
                break;
            case Sensor.TYPE_ORIENTATION:
                if (time - lastOrientationTime > 50) {
                    float[] values = event.values;
                    double x = values[0], y = values[1], z = values[2];

                    if (orientationList.size() < 5) {
                        orientationList.add(decryptString("25", 5) + formatter.format(x) + decryptString("21", 116) + formatter.format(y) + decryptString("21", 43) + formatter.format(z) + decryptString("24", 49));
                    }
                    lastOrientationTime = System.currentTimeMillis();
                }
                break;
        }
    }
}
