package cn.zenbedex.android.binder.collect.impl;

import android.content.Context;

import cn.zenbedex.android.binder.CollectorCallback;
import cn.zenbedex.android.binder.service.TextReportTask;
import cn.zenbedex.android.shell.inter.InvokeHandler;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * A report task made of probes: collect() adds one "key=value" line a probe (a failed probe adds
 * its error instead), then the report goes to the callback. Titled by its class name.
 */
public abstract class ProbeCollector extends TextReportTask {

    public ProbeCollector(Context context, CollectorCallback callback) {
        super(context, callback);
    }

    protected abstract void collect() throws Exception;

    @Override
    public String getTitle() {
        return getClass().getSimpleName();
    }

    @Override
    public void start(ScheduledThreadPoolExecutor executor) {
        try {
            collect();
        } catch (Exception e) {
            addError(e);
        }
        finish();
    }

    public void finish() {
        config.onReport(this);
    }

    public void probe(String key, InvokeHandler probe) {
        try {
            addLine(key + "=" + probe.invoke());
        } catch (Throwable t) {
            addError(new Exception(key, t));
        }
    }
}
