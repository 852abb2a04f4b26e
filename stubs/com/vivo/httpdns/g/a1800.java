// Stand-in for the HttpDNS SDK's logger: off unless the system property httpdns.log is true.
package com.vivo.httpdns.g;

import android.util.Log;

public final class a1800 {
    public static boolean s = Boolean.getBoolean("httpdns.log");

    public static void f(String tag, String msg) {
        Log.d(tag, msg);
    }
}
