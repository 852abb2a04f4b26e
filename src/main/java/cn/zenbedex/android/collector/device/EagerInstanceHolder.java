package cn.zenbedex.android.collector.device;

import cn.zenbedex.android.collector.device.supplier.ValueSupplier;

public final class EagerInstanceHolder implements ValueSupplier {

    /**
     * Built when the class loads; getInstance returns whatever this public, non-final field holds.
     */
    public static EagerInstanceHolder INSTANCE = new EagerInstanceHolder();

    public static EagerInstanceHolder getInstance() {
        return INSTANCE;
    }

    @Override
    public Object supply() {
        return SystemServices.getBuildInfo();
    }
}
