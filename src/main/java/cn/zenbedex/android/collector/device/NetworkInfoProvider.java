/*
 * Wraps a Context as a Task whose call returns the network information that
 * SystemServices.getNetworkInfo reports for it.
 */
package cn.zenbedex.android.collector.device;

import android.content.Context;

import cn.zenbedex.android.collector.device.task.Task;

public final class NetworkInfoProvider implements Task {

    public final Context context;

    public NetworkInfoProvider(Context context) {
        this.context = context;
    }

    public static NetworkInfoProvider create(Context context) {
        return new NetworkInfoProvider(context);
    }

    @Override
    public Object call() {
        // The query is repeated on every call rather than taken once at construction.
        return SystemServices.getNetworkInfo(context);
    }

}
