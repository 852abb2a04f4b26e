package cn.zenbedex.android.binder;

import cn.zenbedex.android.binder.collect.CollectorTask;

/** Starts one collector task on the bundle's executor; a task that throws is recorded as it is. */
public class CollectorRunnable implements Runnable {
    public final ParamBundle bundle;
    public final CollectorTask task;

    public CollectorRunnable(ParamBundle bundle, CollectorTask task) {
        this.bundle = bundle;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.start(ParamBundle.getExecutor(bundle));
        } catch (Throwable t) {
            ParamBundle.handle(bundle, task);
        }
    }
}
