package cn.zenbedex.android.binder.deviceid;

import android.content.Context;
import android.util.Log;

import cn.zenbedex.android.binder.collect.CollectorTask;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/** An identifier source of four values, recorded in the first four slots when supported. */
public abstract class IdProvider implements CollectorTask {
    public final Context context;
    public final ProviderConfig listener;

    public IdProvider(Context context, ProviderConfig config) {
        this.context = context;
        this.listener = config;
    }

    public abstract String getFirstValue();

    public abstract String getSecondValue();

    public abstract String getThirdValue();

    public abstract String getFourthValue();

    public abstract boolean isSupported();

    public abstract void init(ScheduledThreadPoolExecutor executor);

    public void log(String message) {
        Log.d(getClass().getSimpleName(), message);
    }

    @Override
    public void start(ScheduledThreadPoolExecutor executor) {
        init(executor);
    }

    @Override
    public boolean isEnabled() {
        return isSupported();
    }

    @Override
    public String getFirst() {
        return getFirstValue();
    }

    @Override
    public String getSecond() {
        return getSecondValue();
    }

    @Override
    public String getThird() {
        return getThirdValue();
    }

    @Override
    public String getFourth() {
        return getFourthValue();
    }
}
