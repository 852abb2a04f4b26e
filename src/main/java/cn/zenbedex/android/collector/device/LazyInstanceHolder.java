package cn.zenbedex.android.collector.device;

import cn.zenbedex.android.collector.device.supplier.ValueSupplier;

public final class LazyInstanceHolder implements ValueSupplier {

    public static LazyInstanceHolder INSTANCE = new LazyInstanceHolder();

    public static LazyInstanceHolder getInstance() {
        return INSTANCE;
    }

    @Override
    public Object supply() throws Throwable {
        return SystemServices.getNetworkInfo();
    }
}
