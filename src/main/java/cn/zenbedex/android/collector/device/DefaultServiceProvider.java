package cn.zenbedex.android.collector.device;

import cn.zenbedex.android.collector.device.provider.ValueProvider;

/**
 * Holds no context. Each get() asks SystemServices for default info.
 */
public final class DefaultServiceProvider implements ValueProvider {
    public static DefaultServiceProvider create() {
        return new DefaultServiceProvider();
    }

    @Override
    public Object get() {
        return SystemServices.getDefaultInfo();
    }
}
