package cn.zenbedex.android.collector.device;

import android.content.Context;

import cn.zenbedex.android.collector.device.provider.ValueProvider;

/**
 * Resolves service info through SystemServices with the held context. This class caches nothing
 * between get() calls.
 */
public final class ServiceResolver implements ValueProvider {
    public Context context;

    public ServiceResolver(Context context) {
        this.context = context;
    }

    public static ServiceResolver create(Context context) {
        return new ServiceResolver(context);
    }

    @Override
    public Object get() {
        return SystemServices.resolveServiceInfo(this.context);
    }
}
