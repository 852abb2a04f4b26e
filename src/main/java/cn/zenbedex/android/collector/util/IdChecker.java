package cn.zenbedex.android.collector.util;

import android.text.TextUtils;

/** A new ID is needed when no stored copy could be read. */
public final class IdChecker {
    private IdChecker() {
    }

    public static boolean needsNewId(String[] ids) {
        for (String id : ids) {
            if (!TextUtils.isEmpty(id)) {
                return false;
            }
        }
        return true;
    }
}
