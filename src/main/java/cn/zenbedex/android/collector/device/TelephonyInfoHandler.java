package cn.zenbedex.android.collector.device;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Keeps both handles so the telephony lookup runs when collect is called, not at creation.
 */
public final class TelephonyInfoHandler implements Collector.Source {
    public final Context context;
    public final TelephonyManager telephonyManager;

    public TelephonyInfoHandler(Context context, TelephonyManager telephonyManager) {
        this.context = context;
        this.telephonyManager = telephonyManager;
    }

    public static TelephonyInfoHandler create(Context context, TelephonyManager telephonyManager) {
        return new TelephonyInfoHandler(context, telephonyManager);
    }

    @Override
    public Object collect() {
        return SystemServices.getTelephonyInfo(this.context, this.telephonyManager);
    }
}
