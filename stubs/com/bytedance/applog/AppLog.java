// Stand-in for the RangersAppLog SDK, which no registry serves: no network, so no device id is
// ever registered and getDid stays "".
package com.bytedance.applog;

public final class AppLog {
    private AppLog() {}

    public static String getDid() {
        return "";
    }
}
