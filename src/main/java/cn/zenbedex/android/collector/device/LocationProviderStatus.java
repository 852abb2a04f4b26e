package cn.zenbedex.android.collector.device;

import android.content.Context;
import android.location.LocationManager;

/**
 * Task that reports the location provider status from the stored context and location manager, so
 * TaskRunner can run the lookup.
 */
public final class LocationProviderStatus implements TaskRunner.Task {
    public Context context;
    public final LocationManager locationManager;

    public LocationProviderStatus(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }

    public static LocationProviderStatus create(Context context, LocationManager locationManager) {
        return new LocationProviderStatus(context, locationManager);
    }

    public Integer getStatus() {
        return DeviceInfoCollector.getLocationProviderStatus(this.context, this.locationManager);
    }

    @Override
    public Object call() throws Throwable {
        return getStatus();
    }
}
