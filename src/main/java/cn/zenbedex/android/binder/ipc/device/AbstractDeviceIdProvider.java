package cn.zenbedex.android.binder.ipc.device;

import android.content.Context;

import cn.zenbedex.android.binder.collect.CollectorTask;
import cn.zenbedex.android.binder.ipc.Config;

/**
 * An identifier source recorded, when supported, as primary, secondary and tertiary id, name and
 * the joined ids, in the first five slots.
 */
public abstract class AbstractDeviceIdProvider implements CollectorTask {
    public final Context context;
    public final Config callback;

    public AbstractDeviceIdProvider(Context context, Config config) {
        this.context = context;
        this.callback = config;
    }

    public abstract String getPrimaryId();

    public abstract String getSecondaryId();

    public abstract String getTertiaryId();

    public abstract String getName();

    public abstract String getIds();

    public abstract boolean isSupported();

    @Override
    public boolean isEnabled() {
        return isSupported();
    }

    @Override
    public String getFirst() {
        return getPrimaryId();
    }

    @Override
    public String getSecond() {
        return getSecondaryId();
    }

    @Override
    public String getThird() {
        return getTertiaryId();
    }

    @Override
    public String getFourth() {
        return getName();
    }

    @Override
    public String getFifth() {
        return getIds();
    }
}
