package cn.zenbedex.android.reflect.info;

import java.lang.reflect.Method;

public abstract class ReflectiveBridge implements Connectable {
    public Method[] methods;
    public String primaryName;
    public String secondaryName;
    public Class targetClass;

    /**
     * Caches the target's declared methods up front. A null class throws NullPointerException.
     */
    public ReflectiveBridge(Class cls) {
        if (cls != null) {
            this.targetClass = cls;
            this.methods = cls.getDeclaredMethods();
            return;
        }
        throw new NullPointerException(decode("3062733b2d69713538797c7c7b7f5851736c7e2d3d7c717e7f652a3c793b3065677e", 15));
    }

    // Decodes a hex string whose bytes are XOR-chained with the given key.
    public static String decode(String str, int i) {
        try {
            // An odd trailing hex digit is ignored. Empty input makes bArr[0] throw below, which
            // is caught and yields "".
            int length = str.length() / 2;
            char[] toCharArray = str.toCharArray();
            byte[] bArr = new byte[length];
            for (int i2 = 0; i2 < length; i2++) {
                int i3 = i2 * 2;
                bArr[i2] = (byte) ((("0123456789abcdef".indexOf(toCharArray[i3]) << 4) | "0123456789abcdef".indexOf(toCharArray[i3 + 1])) & 255);
            }
            byte b = (byte) (i ^ 113);
            bArr[0] = (byte) ((bArr[0] ^ 68) & 255);
            byte b2 = bArr[0];
            for (int i4 = 1; i4 < length; i4++) {
                bArr[i4] = (byte) ((bArr[i4] ^ b2) ^ b);
                b2 = bArr[i4];
            }
            return new String(bArr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private Method findMethod(String str) {
        if (this.methods == null) {
            this.methods = this.targetClass.getDeclaredMethods();
        }
        Method method = null;
        // The first name match wins. Overloads are not told apart, and no match returns null.
        for (Method method2 : this.methods) {
            if (method2.getName().equals(str)) {
                method = method2;
                break;
            }
        }
        return method;
    }

    public Object invokeMethod(String str, Class[] clsArr, Object... objArr) {
        try {
            Method declaredMethod = this.targetClass.getDeclaredMethod(str, clsArr);
            declaredMethod.setAccessible(true);
            // The Class object is passed as the receiver, so only static methods can succeed. Any
            // failure, including a missing method or mismatched arguments, returns null.
            return declaredMethod.invoke(this.targetClass, objArr);
        } catch (Throwable unused) {
            return null;
        }
    }

    public Object invokeMethod(String str, Object... objArr) {
        try {
            // A null from findMethod makes setAccessible throw, and the catch turns that into
            // null.
            Method findMethod = findMethod(str);
            findMethod.setAccessible(true);
            return findMethod.invoke(this.targetClass, objArr);
        } catch (Throwable unused) {
            return null;
        }
    }

    @Override
    public void connect() {
        invokeMethod(decode("2a653b3a", 75), new Object[0]);
    }
}
