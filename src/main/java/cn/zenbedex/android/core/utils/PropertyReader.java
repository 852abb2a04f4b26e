package cn.zenbedex.android.core.utils;

/** Reads an Android system property; null when it is unset or cannot be read. */
public final class PropertyReader {
    private PropertyReader() {
    }

    public static String read(String name) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, name);
            return value == null || "".equals(value) ? null : value.toString();
        } catch (Throwable t) {
            return null;
        }
    }
}
