package cn.zenbedex.android.collector.device;

import cn.zenbedex.android.collector.device.supplier.ValueSupplier;

public final class SharedInstanceHolder implements ValueSupplier {

    /**
     * One stateless instance built at class load; the field is public and reassignable.
     */
    public static SharedInstanceHolder INSTANCE = new SharedInstanceHolder();

    public static SharedInstanceHolder getInstance() {
        return INSTANCE;
    }

    @Override
    public Object supply() {
        return SystemServices.getSystemInfo();
    }
}
