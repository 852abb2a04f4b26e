package cn.zenbedex.android.collector.device;

import android.content.Context;

/**
 * Nothing is cached. Each collect call asks SystemServices for the context data anew.
 */
public final class ContextHandler implements Collector.Source {

    public final Context context;

    public ContextHandler(Context context) {
        this.context = context;
    }

    public static ContextHandler create(Context context) {
        return new ContextHandler(context);
    }

    @Override
    public Object collect() {
        return SystemServices.getContextData(this.context);
    }
}
