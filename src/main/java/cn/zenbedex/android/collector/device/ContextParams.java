package cn.zenbedex.android.collector.device;

import android.content.Context;

/**
 * Stores the context now; SystemServices reads it only later, when get() runs.
 */
public final class ContextParams implements Params.Probe {
    public final Context context;

    public ContextParams(Context context) {
        this.context = context;
    }

    public static ContextParams create(Context context) {
        return new ContextParams(context);
    }

    @Override
    public Object get() {
        return SystemServices.collectContextParams(context);
    }
}
