package cn.zenbedex.android.collector.device;

import cn.zenbedex.android.collector.device.supplier.ValueSupplier;

/**
 * Stateless supplier. Each get() asks SystemServices.collectSystemInfo, which takes no arguments.
 */
public final class SystemServiceProvider implements ValueSupplier {
    public static SystemServiceProvider create() {
        return new SystemServiceProvider();
    }

    @Override
    public Object get() {
        return SystemServices.collectSystemInfo();
    }
}
