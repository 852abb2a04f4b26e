package cn.zenbedex.android.collector.device;

import android.content.Context;
import android.location.LocationManager;

import cn.zenbedex.android.collector.device.supplier.ValueSupplier;

/**
 * 系统服务获取Location信息
 */
public final class LocationProvider implements ValueSupplier {

    public final Context context;
    /**
     * Both references are fixed at construction and passed unchanged to SystemServices on every
     * supply call.
     */
    public final LocationManager locationManager;

    public LocationProvider(Context context,
                            LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }

    public static LocationProvider create(Context context,
                                          LocationManager locationManager) {
        return new LocationProvider(context, locationManager);
    }

    @Override
    public Object supply() {
        // Nothing is caught here, so an unchecked exception from getLocation reaches the caller.
        return SystemServices.getLocation(context, locationManager);
    }
}
