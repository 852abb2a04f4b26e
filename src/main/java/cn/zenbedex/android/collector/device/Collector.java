package cn.zenbedex.android.collector.device;

/** Holds the Collector.Source probe type: one value from collect(). */
public final class Collector {
    private Collector() {
    }

    @FunctionalInterface
    public interface Source {
        Object collect() throws Throwable;
    }
}
