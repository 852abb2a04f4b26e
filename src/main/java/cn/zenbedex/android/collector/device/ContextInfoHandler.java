package cn.zenbedex.android.collector.device;

import android.content.Context;

/**
 * collect delegates to getSystemData. The getContextData lookup belongs to ContextHandler.
 */
public final class ContextInfoHandler implements Collector.Source {

    public final Context context;

    public ContextInfoHandler(Context context) {
        this.context = context;
    }

    public static ContextInfoHandler create(Context context) {
        return new ContextInfoHandler(context);
    }

    @Override
    public Object collect() {
        return SystemServices.getSystemData(this.context);
    }
}
