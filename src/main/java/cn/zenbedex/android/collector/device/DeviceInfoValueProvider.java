package cn.zenbedex.android.collector.device;

/**
 * Shared stateless provider; each invoke() returns a fresh SystemServices.getDeviceInfo() result.
 */
public final class DeviceInfoValueProvider implements Providers.ValueProvider {
    public static DeviceInfoValueProvider INSTANCE = new DeviceInfoValueProvider();

    public static DeviceInfoValueProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public Object invoke() {
        return SystemServices.getDeviceInfo();
    }
}
