package cn.zenbedex.android.collector.device;

/**
 * Shared stateless provider; each invoke() returns a fresh SystemServices.getDeviceInfo() result.
 */
public final class DeviceInfoProvider implements Providers.ValueProvider {
    public static DeviceInfoProvider INSTANCE = new DeviceInfoProvider();

    public static DeviceInfoProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public Object invoke() {
        return SystemServices.getDeviceInfo();
    }
}
