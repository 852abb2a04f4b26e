package cn.zenbedex.android.collector.device;

/**
 * Stateless shared instance; every get() asks SystemServices afresh, with no caching.
 */
public final class HandlerProvider implements Suppliers.Supplier {
    public static HandlerProvider INSTANCE = new HandlerProvider();

    public static HandlerProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return SystemServices.getHandlerService();
    }
}
