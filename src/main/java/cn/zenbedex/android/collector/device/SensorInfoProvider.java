package cn.zenbedex.android.collector.device;

/**
 * Shared stateless provider; each invoke() returns a fresh SystemServices.getSensorInfo() result.
 */
public final class SensorInfoProvider implements Providers.ValueProvider {

    public static SensorInfoProvider INSTANCE = new SensorInfoProvider();

    public static SensorInfoProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public Object invoke() {
        return SystemServices.getSensorInfo();
    }
}
