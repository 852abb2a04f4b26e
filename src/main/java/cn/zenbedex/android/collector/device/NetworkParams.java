package cn.zenbedex.android.collector.device;

import android.content.Context;

public final class NetworkParams implements Params.Probe {
    public final Context context;

    public NetworkParams(Context context) {
        this.context = context;
    }

    /**
     * Factory that mirrors the constructor; the context is kept until get() runs.
     */
    public static NetworkParams create(Context context) {
        return new NetworkParams(context);
    }

    @Override
    public Object get() {
        return SystemServices.collectNetworkParams(context);
    }
}
