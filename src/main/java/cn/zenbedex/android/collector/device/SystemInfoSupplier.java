package cn.zenbedex.android.collector.device;

import cn.zenbedex.android.collector.device.supplier.ValueSupplier;

/**
 * Stateless supplier. Each get() asks SystemServices.collectSystemInfo, which takes no arguments.
 */
public final class SystemInfoSupplier implements ValueSupplier {
    public static SystemInfoSupplier create() {
        return new SystemInfoSupplier();
    }

    @Override
    public Object get() {
        return SystemServices.collectSystemInfo();
    }
}
