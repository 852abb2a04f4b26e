package cn.zenbedex.android.collector.device;

/** Holds the Invocation.Handler probe type: one value from invoke(). */
public final class Invocation {
    private Invocation() {
    }

    @FunctionalInterface
    public interface Handler {
        Object invoke() throws Throwable;
    }
}
