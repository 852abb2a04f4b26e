package cn.zenbedex.android.collector.device;

import android.content.Context;

import cn.zenbedex.android.collector.device.provider.ValueProvider;

public final class ThrowingServiceProvider implements ValueProvider {
    public Context context;

    public ThrowingServiceProvider(Context context) {
        this.context = context;
    }

    public static ThrowingServiceProvider create(Context context) {
        return new ThrowingServiceProvider(context);
    }

    /**
     * Unlike the other context-based providers, get() here lets any exception from SystemServices
     * reach the caller.
     */
    @Override
    public Object get() throws Throwable {
        return SystemServices.getCheckedServiceInfo(this.context);
    }
}
