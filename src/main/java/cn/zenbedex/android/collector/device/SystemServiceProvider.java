package cn.zenbedex.android.collector.device;

import android.content.Context;

import cn.zenbedex.android.collector.device.provider.ValueProvider;

/**
 * Supplies system service info for the context given at construction. The field is final, so the
 * context never changes.
 */
public final class SystemServiceProvider implements ValueProvider {
    public final Context context;

    public SystemServiceProvider(Context context) {
        this.context = context;
    }

    public static SystemServiceProvider create(Context context) {
        return new SystemServiceProvider(context);
    }

    @Override
    public Object get() {
        return SystemServices.getSystemServiceInfo(this.context);
    }
}
