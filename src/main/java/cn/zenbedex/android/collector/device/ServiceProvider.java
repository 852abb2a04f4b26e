package cn.zenbedex.android.collector.device;

/**
 * Stateless, so one shared instance serves all callers; nothing is cached between calls.
 */
public final class ServiceProvider implements Suppliers.Supplier {
    public static ServiceProvider INSTANCE = new ServiceProvider();

    public static ServiceProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return SystemServices.getService();
    }
}
