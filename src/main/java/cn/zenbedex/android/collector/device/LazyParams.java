package cn.zenbedex.android.collector.device;

public final class LazyParams implements Params.Probe {
    public static LazyParams INSTANCE = new LazyParams();

    public static LazyParams getInstance() {
        return INSTANCE;
    }

    /**
     * The only bundle here whose get() declares Throwable, so callers must handle failures.
     */
    @Override
    public Object get() throws Throwable {
        return SystemServices.collectLazyParams();
    }
}
