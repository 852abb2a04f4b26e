package cn.zenbedex.android.collector.device;

/** Holds the Providers.ValueProvider probe type: one value from invoke(). */
public final class Providers {
    private Providers() {
    }

    @FunctionalInterface
    public interface ValueProvider {
        Object invoke() throws Throwable;
    }
}
