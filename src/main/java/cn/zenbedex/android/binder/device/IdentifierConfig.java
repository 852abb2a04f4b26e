package cn.zenbedex.android.binder.device;

import cn.zenbedex.android.binder.collect.CollectorTask;

/** Told when an identifier source has its values (binder.CollectorCallback implements it). */
public interface IdentifierConfig {
    void register(CollectorTask task);
}
