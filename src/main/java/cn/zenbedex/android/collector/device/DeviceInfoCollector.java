package cn.zenbedex.android.collector.device;

import android.content.Context;
import android.location.LocationManager;

/** Location switches and the system services list, for the TaskRunner probes. */
public final class DeviceInfoCollector {
    private DeviceInfoCollector() {
    }

    public static Boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isLocationEnabled();
    }

    /** Bits of the enabled providers: 1 gps, 2 network, 4 passive. */
    public static Integer getLocationProviderStatus(Context context, LocationManager manager) {
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
        int bits = 0;
        for (int i = 0; i < providers.length; i++) {
            if (manager.isProviderEnabled(providers[i])) {
                bits |= 1 << i;
            }
        }
        return bits;
    }

    public static Object getSystemServices(Context context) {
        return SystemServices.getServiceNames(context);
    }
}
