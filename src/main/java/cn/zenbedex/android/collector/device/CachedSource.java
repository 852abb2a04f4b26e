package cn.zenbedex.android.collector.device;

public final class CachedSource implements DeviceInfo.Provider {

    public static DeviceInfo.Provider provider() {
        return INSTANCE;
    }

    /**
     * Stateless shared instance. get always delegates to SystemServices.cachedInfo.
     */
    public static CachedSource INSTANCE = new CachedSource();

    @Override
    public final Object get() {
        return SystemServices.cachedInfo();
    }

}
