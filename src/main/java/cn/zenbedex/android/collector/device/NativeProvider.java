package cn.zenbedex.android.collector.device;

public final class NativeProvider implements Suppliers.Supplier {
    public static NativeProvider INSTANCE = new NativeProvider();

    public static NativeProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Declares Throwable, so callers must handle any failure raised by SystemServices.
     */
    @Override
    public Object get() throws Throwable {
        return SystemServices.getNativeService();
    }

}
