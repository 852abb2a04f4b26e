package cn.zenbedex.android.reflect.util;

import android.content.Context;

/**
 * State behind reflect.receiver.StateReceiver's broadcast. What that state is stays hidden with the
 * broadcast's action, so this stand-in always answers "unknown" (0) and "not available".
 */
public final class StateHelper {
    private StateHelper() {
    }

    public static int getState(Context context) {
        return 0;
    }

    public static boolean isAvailable(Context context) {
        return false;
    }
}
