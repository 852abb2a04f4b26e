package cn.zenbedex.android.shared.util;

/**
 * Stand-in for the collector's hidden-value lookup. What the original returned for a name stays
 * hidden, so this returns null and callers take their no-value branch.
 */
public final class Common {
    private Common() {
    }

    public static String decode(String name) {
        return null;
    }
}
