package cn.zenbedex.android.collector.device;

import android.content.Context;

import cn.zenbedex.android.collector.device.provider.ValueProvider;

/**
 * Returns service names for the stored context. The field is public and can be reassigned after
 * construction.
 */
public final class ServiceNameProvider implements ValueProvider {
    public Context context;

    public ServiceNameProvider(Context context) {
        this.context = context;
    }

    public static ServiceNameProvider create(Context context) {
        return new ServiceNameProvider(context);
    }

    @Override
    public Object get() {
        return SystemServices.getServiceNames(this.context);
    }
}
