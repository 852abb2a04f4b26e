package cn.zenbedex.android.binder.service;

import cn.zenbedex.android.binder.collect.CollectorTask;

/** Told when a report task has its report (binder.CollectorCallback implements it). */
public interface ServiceConfig {
    void onReport(CollectorTask task);
}
