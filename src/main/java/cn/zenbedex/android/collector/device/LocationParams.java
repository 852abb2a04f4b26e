package cn.zenbedex.android.collector.device;

import android.content.Context;

public final class LocationParams implements Params.Probe {

    public Context context;

    public LocationParams(Context context) {
        this.context = context;
    }

    public static LocationParams create(Context context) {
        return new LocationParams(context);
    }

    /**
     * Location data is collected from the held context each time get() is called.
     */
    @Override
    public Object get() {
        return SystemServices.collectLocationParams(context);
    }
}
