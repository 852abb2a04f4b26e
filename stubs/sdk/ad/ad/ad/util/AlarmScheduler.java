// Stand-in for the DSP ad SDK's error sink: logs the error.
package sdk.ad.ad.ad.util;

import android.util.Log;

public final class AlarmScheduler {
    private AlarmScheduler() {
    }

    public static void currentDialog(Throwable t) {
        Log.w("Dsp", t);
    }
}
