package cn.zenbedex.android.collector.device;

public final class FactoryProvider implements Suppliers.Supplier {
    /**
     * Despite the name, this is not a singleton: each call builds a new instance.
     */
    public static FactoryProvider getInstance() {
        return new FactoryProvider();
    }

    @Override
    public Object get() throws Throwable {
        return SystemServices.getFactory();
    }
}
