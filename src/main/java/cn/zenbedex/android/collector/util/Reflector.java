package cn.zenbedex.android.collector.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Calls a static method (className.methodName(List)) that turns a list into a map. The names come
 * from the callers; when the class or method is not there (as for the hidden ones), the result is
 * an empty map.
 */
public final class Reflector {
    private Reflector() {
    }

    public static Map invokeStatic(String className, ArrayList<String> values, String methodName) {
        try {
            Object result = Class.forName(className).getMethod(methodName, List.class).invoke(null, values);
            return result instanceof Map ? (Map) result : Collections.emptyMap();
        } catch (Throwable t) {
            return Collections.emptyMap();
        }
    }
}
