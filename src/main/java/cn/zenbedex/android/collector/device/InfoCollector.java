package cn.zenbedex.android.collector.device;

/** Holds the InfoCollector.Task probe type: one value from invoke(). */
public final class InfoCollector {
    private InfoCollector() {
    }

    @FunctionalInterface
    public interface Task {
        Object invoke() throws Throwable;
    }
}
