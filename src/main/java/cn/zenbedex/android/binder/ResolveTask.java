package cn.zenbedex.android.binder;

import cn.zenbedex.android.binder.ReportData;

public class KeyguardInfo implements Runnable {
    public final ParamBundle bundle;
    public final ReportData connection;

    public KeyguardInfo(ParamBundle bundle, ReportData data) {
        this.bundle = bundle;
        this.connection = data;
    }

    @Override
    public void run() {
        // The bundle is resolved on whichever thread runs this task.
        this.connection.update(ParamBundle.resolve(this.bundle));
    }
}
