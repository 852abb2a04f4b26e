package cn.zenbedex.android.collector.device;

import cn.zenbedex.android.collector.device.provider.ValueProvider;

public final class HelperUtils implements ValueProvider {
    /**
     * Stateless shared instance. getInstance() returns whatever INSTANCE holds at the time.
     */
    public static HelperUtils INSTANCE = new HelperUtils();

    public static HelperUtils getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return SystemServices.getHelperInfo();
    }
}
