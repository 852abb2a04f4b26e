package cn.zenbedex.android.collector.device;

import android.content.Context;

import cn.zenbedex.android.collector.device.supplier.ValueSupplier;

/**
 * Nothing is cached in this class; every supply call asks SystemServices for device info anew.
 */
public final class ContextProvider implements ValueSupplier {

    public Context context;

    public ContextProvider(Context context) {
        this.context = context;
    }

    public static ContextProvider create(Context context) {
        return new ContextProvider(context);
    }

    @Override
    public Object supply() {
        return SystemServices.getDeviceInfo(context);
    }
}
