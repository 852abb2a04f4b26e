package cn.zenbedex.android.collector.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import cn.zenbedex.android.collector.device.supplier.ValueSupplier;

/**
 * Holds a context and three system service managers so that get() can pass them, in this same
 * order, to SystemServices.collectDeviceInfo. None is checked for null here.
 */
public final class DeviceInfoSupplier implements ValueSupplier {
    public final Context context;
    public final WifiManager wifiManager;
    public final ConnectivityManager connectivityManager;
    public final TelephonyManager telephonyManager;

    public DeviceInfoSupplier(
            Context context,
            WifiManager wifiManager,
            ConnectivityManager connectivityManager,
            TelephonyManager telephonyManager) {
        this.context = context;
        this.wifiManager = wifiManager;
        this.connectivityManager = connectivityManager;
        this.telephonyManager = telephonyManager;
    }

    /**
     * Does the same as the constructor; the arguments keep the same order.
     */
    public static DeviceInfoSupplier create(
            Context context,
            WifiManager wifiManager,
            ConnectivityManager connectivityManager,
            TelephonyManager telephonyManager) {
        return new DeviceInfoSupplier(
                context,
                wifiManager,
                connectivityManager,
                telephonyManager);
    }

    @Override
    public Object get() {
        return SystemServices.collectDeviceInfo(
                this.context,
                this.wifiManager,
                this.connectivityManager,
                this.telephonyManager);
    }
}
