package cn.zenbedex.android.collector.device;

import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public final class LocationUpdateTask implements Runnable {
    public final String provider;
    public final LocationManager locationManager;
    public final LocationListener listener;

    public LocationUpdateTask(LocationManager locationManager, String provider, LocationListener listener) {
        this.locationManager = locationManager;
        this.provider = provider;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Reuses this thread's looper if it has one; otherwise it creates one so listener
        // callbacks arrive on this thread.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        // Asks for updates every 3000 ms with no minimum distance.
        this.locationManager.requestLocationUpdates(this.provider, 3000L, 0.0f, this.listener, Looper.myLooper());
        // Blocks until the looper quits; only then are the updates removed.
        Looper.loop();
        this.locationManager.removeUpdates(this.listener);
    }
}
