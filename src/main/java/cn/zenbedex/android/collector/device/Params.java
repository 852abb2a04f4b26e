package cn.zenbedex.android.collector.device;

/** Holds the Params.ParamBundle probe type: one value from get(). */
public final class Params {
    private Params() {
    }

    @FunctionalInterface
    public interface ParamBundle {
        Object get() throws Throwable;
    }
}
