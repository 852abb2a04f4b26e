package cn.zenbedex.android.binder;

import cn.zenbedex.android.binder.collect.CollectorTask;

/** Starts one collector task on the manager's executor; a task that throws is recorded as it is. */
public class CollectorRunnable implements Runnable {
    public final CollectorManager manager;
    public final CollectorTask task;

    public CollectorRunnable(CollectorManager manager, CollectorTask task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.start(CollectorManager.getExecutor(manager));
        } catch (Throwable t) {
            CollectorManager.handle(manager, task);
        }
    }
}
