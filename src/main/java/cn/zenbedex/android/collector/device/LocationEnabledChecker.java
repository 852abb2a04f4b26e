package cn.zenbedex.android.collector.device;

import android.content.Context;

/**
 * Puts the location-enabled check in task form so TaskRunner can run it with the stored context.
 */
public final class LocationEnabledChecker implements TaskRunner.Task {
    public Context context;

    public LocationEnabledChecker(Context context) {
        this.context = context;
    }

    public static LocationEnabledChecker create(Context context) {
        return new LocationEnabledChecker(context);
    }

    public Boolean isEnabled() {
        return DeviceInfoCollector.isLocationEnabled(this.context);
    }

    @Override
    public Object call() throws Throwable {
        return isEnabled();
    }
}
