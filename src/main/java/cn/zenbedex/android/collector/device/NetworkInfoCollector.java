package cn.zenbedex.android.collector.device;

import android.content.Context;
import android.net.ConnectivityManager;

public final class NetworkInfoCollector implements InfoCollector.Task {

    public final Context context;
    public final ConnectivityManager connectivityManager;

    public NetworkInfoCollector(Context context, ConnectivityManager connectivityManager) {
        this.context = context;
        this.connectivityManager = connectivityManager;
    }

    public static NetworkInfoCollector create(Context context, ConnectivityManager connectivityManager) {
        return new NetworkInfoCollector(context, connectivityManager);
    }

    @Override
    public Object invoke() {
        // No exception is caught here, unlike AppPackageInfoHandler, so any failure in this call
        // reaches the caller of invoke.
        return SystemServices.collectNetworkInfo(context, connectivityManager);
    }
}
