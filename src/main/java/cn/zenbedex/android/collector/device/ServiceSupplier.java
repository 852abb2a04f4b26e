package cn.zenbedex.android.collector.device;

import android.content.Context;

import cn.zenbedex.android.collector.device.provider.ValueProvider;

/**
 * Holds one context and passes it to SystemServices on every get() call.
 */
public final class ServiceSupplier implements ValueProvider {
    public Context context;

    public ServiceSupplier(Context context) {
        this.context = context;
    }

    public static ServiceSupplier create(Context context) {
        return new ServiceSupplier(context);
    }

    @Override
    public Object get() {
        return SystemServices.getSuppliedServiceInfo(this.context);
    }
}
