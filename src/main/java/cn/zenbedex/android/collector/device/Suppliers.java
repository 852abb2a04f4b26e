package cn.zenbedex.android.collector.device;

/** Holds the Suppliers.Supplier probe type: one value from get(). */
public final class Suppliers {
    private Suppliers() {
    }

    @FunctionalInterface
    public interface Supplier {
        Object get() throws Throwable;
    }
}
