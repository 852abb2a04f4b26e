package cn.zenbedex.android.collector.device;

import cn.zenbedex.android.collector.device.supplier.ValueSupplier;

public final class InstanceHolder implements ValueSupplier {

    /**
     * Every call builds a new instance; it holds no state, so instances are interchangeable.
     */
    public static InstanceHolder create() {
        return new InstanceHolder();
    }

    @Override
    public Object supply() {
        return SystemServices.getDeviceId();
    }
}
