package cn.zenbedex.android.binder.collect;

import cn.zenbedex.android.binder.ReportData;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * One unit of collection run by binder.CollectorManager. start runs on the manager's executor and ends,
 * now or later, with the task's callback; the manager then records the task if it is enabled or has
 * a report.
 */
public interface CollectorTask extends ReportData {

    default boolean isEnabled() {
        return false;
    }

    default String getReport() {
        return null;
    }

    @Override
    default void update(Object value) {
    }

    void start(ScheduledThreadPoolExecutor executor);
}
