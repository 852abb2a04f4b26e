package cn.zenbedex.android.collector.device;

import cn.zenbedex.android.collector.device.provider.ValueProvider;

public final class ServiceHolder implements ValueProvider {
    /**
     * Shared instance. The field is public and non-final, so callers can replace it.
     */
    public static ServiceHolder INSTANCE = new ServiceHolder();

    public static ServiceHolder getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() throws Throwable {
        return SystemServices.getHeldServiceInfo();
    }
}
