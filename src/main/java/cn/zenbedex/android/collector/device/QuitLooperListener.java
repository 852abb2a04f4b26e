/*
 * Quits the current thread's Looper on a location update, which ends a Looper.loop() waiting for a
 * fix; provider enable and disable events are ignored.
 */
package cn.zenbedex.android.collector.device;

import android.location.Location;
import android.location.LocationListener;
import android.os.Looper;

public final class QuitLooperListener implements LocationListener {
    @Override
    public void onLocationChanged(Location location) {
        if (Looper.myLooper() != null) {
            Looper.myLooper().quit();
        }
    }

    @Override
    public void onProviderDisabled(String str) {
    }

    @Override
    public void onProviderEnabled(String str) {
    }
}
