package cn.zenbedex.android.collector.device;

/** Holds the Params.Probe probe type: one value from get(). */
public final class Params {
    private Params() {
    }

    @FunctionalInterface
    public interface Probe {
        Object get() throws Throwable;
    }
}
