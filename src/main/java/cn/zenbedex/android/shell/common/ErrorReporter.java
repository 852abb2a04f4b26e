package cn.zenbedex.android.shell.common;

import android.util.Log;

/** Reports a collector error under a tag; here it goes to the log only. */
public final class ErrorReporter {
    public enum Tags { TAG }

    private ErrorReporter() {
    }

    public static void report(Tags tag, String message) {
        Log.w("collector." + tag.name().toLowerCase(), String.valueOf(message));
    }
}
