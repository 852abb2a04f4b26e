package cn.zenbedex.android.collector.device;

import android.content.Context;

public final class ContextSource implements DeviceInfo.Provider {

    /**
     * Not final, so get uses whatever context this holds at call time.
     */
    public Context context;

    public ContextSource(Context context) {
        this.context = context;
    }

    public static ContextSource create(Context context) {
        return new ContextSource(context);
    }

    @Override
    public Object get() {
        return SystemServices.appInfo(context);
    }

}
