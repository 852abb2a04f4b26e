package cn.zenbedex.android.binder;

import cn.zenbedex.android.binder.collect.CollectorTask;
import cn.zenbedex.android.binder.device.IdentifierConfig;
import cn.zenbedex.android.binder.deviceid.ProviderConfig;
import cn.zenbedex.android.binder.ipc.Config;
import cn.zenbedex.android.binder.service.ServiceConfig;

/**
 * The one callback every collector task gets: whichever way a task says it is done (register,
 * onProviderReady, onResult, onReport), the manager records it.
 */
public class CollectorCallback implements IdentifierConfig, ProviderConfig, Config, ServiceConfig {
    public final CollectorManager manager;

    public CollectorCallback(CollectorManager manager) {
        this.manager = manager;
    }

    public void handle(CollectorTask task) {
        CollectorManager.handle(manager, task);
    }

    @Override
    public void register(CollectorTask task) {
        handle(task);
    }

    @Override
    public void onProviderReady(CollectorTask task) {
        handle(task);
    }

    @Override
    public void onResult(CollectorTask task) {
        handle(task);
    }

    @Override
    public void onReport(CollectorTask task) {
        handle(task);
    }
}
