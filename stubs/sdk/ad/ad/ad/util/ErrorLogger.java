// Stand-in for the DSP ad SDK's error sink: logs the error.
package sdk.ad.ad.ad.util;

import android.util.Log;

public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(Throwable t) {
        Log.w("Dsp", t);
    }
}
