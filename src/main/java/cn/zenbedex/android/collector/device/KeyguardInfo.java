package cn.zenbedex.android.collector.device;

import android.content.Context;

public final class KeyguardInfo implements InfoCollector.Task {
    /**
     * Unlike the other collectors' fields, this one is not final, so it can be replaced after
     * construction.
     */
    public Context context;

    public KeyguardInfo(Context context) {
        this.context = context;
    }

    public static KeyguardInfo create(Context context) {
        return new KeyguardInfo(context);
    }

    @Override
    public Object invoke() {
        return SystemServices.getKeyguardService(context);
    }
}
