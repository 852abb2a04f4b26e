// Stand-in for the DSP ad SDK's entry, which can't be had: no app id is configured and debug logging is off.
package com.ipd.dsp;

public final class Dsp {
    private Dsp() {
    }

    public static String getAppId() {
        return System.getProperty("dsp.appId", "");
    }

    public static boolean isDebugLogEnable() {
        return Boolean.getBoolean("dsp.debugLog");
    }
}
