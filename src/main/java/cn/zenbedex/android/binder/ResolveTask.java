package cn.zenbedex.android.binder;

import cn.zenbedex.android.binder.ReportData;

public class ResolveTask implements Runnable {
    public final CollectorManager manager;
    public final ReportData target;

    public ResolveTask(CollectorManager manager, ReportData data) {
        this.manager = manager;
        this.target = data;
    }

    @Override
    public void run() {
        // The records are resolved on whichever thread runs this task.
        this.target.update(CollectorManager.resolve(this.manager));
    }
}
