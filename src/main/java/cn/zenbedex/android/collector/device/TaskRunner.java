package cn.zenbedex.android.collector.device;

/** Holds the TaskRunner.Task probe type: one value from call(). */
public final class TaskRunner {
    private TaskRunner() {
    }

    @FunctionalInterface
    public interface Task {
        Object call() throws Throwable;
    }
}
