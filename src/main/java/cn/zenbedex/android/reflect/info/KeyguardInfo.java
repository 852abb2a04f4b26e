package cn.zenbedex.android.reflect.info;

import android.app.ActivityManager;
import android.content.Context;

public class KeyguardInfo extends ReflectiveBridge {
    public static final String SERVICE_NAME = decode("341459430218101a0802595616130f041f145347081b11131f1b101c031e1e44d57938ea191919191919ab792af8ab793858793858792a4a792a4a7938eaab792af819ab793858792af71605", 125);

    public KeyguardInfo(Class cls) {
        super(cls);
        this.secondaryName = decode("24495118034f5c5654585c575b4459", 58);
        this.primaryName = decode("34125f45041e161c0e045f5010150902191255410e1d1715191d161a05181842d37f3eec1f1f1f1f1f1fad7f2cfead7f3e5e7f3e5e7f2c4c7f2c4c7f3eecad7f2cfe1fad7f3e5e7f2cf11003", 123);
    }

    // Decodes a hex string whose bytes are XOR-chained with the given key.
    public static String decode(String str, int i) {
        try {
            int length = str.length() / 2;
            char[] toCharArray = str.toCharArray();
            byte[] bArr = new byte[length];
            for (int i2 = 0; i2 < length; i2++) {
                int i3 = i2 * 2;
                bArr[i2] = (byte) ((("0123456789abcdef".indexOf(toCharArray[i3]) << 4) | "0123456789abcdef".indexOf(toCharArray[i3 + 1])) & 255);
            }
            byte b = (byte) (i ^ 100);
            bArr[0] = (byte) ((bArr[0] ^ 87) & 255);
            byte b2 = bArr[0];
            for (int i4 = 1; i4 < length; i4++) {
                // Each byte is unmasked with the previous decoded byte, so one bad input byte
                // corrupts every byte after it.
                bArr[i4] = (byte) ((bArr[i4] ^ b2) ^ b);
                b2 = bArr[i4];
            }
            return new String(bArr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getPrimaryName() {
        // Resolved by name only, so the first declared method with this name is called.
        return (String) invokeMethod(decode("397c", 68), new Object[0]);
    }

    public String getInfo(Context context) {
        // The cast is outside invokeMethod's try, so a non-String result throws
        // ClassCastException, while a null result passes through.
        return (String) invokeMethod(decode("3933", 9), new Class[]{Context.class}, context);
    }

    public String getInfo(Context context, ActivityManager activityManager) {
        return (String) invokeMethod(decode("390c", 55), new Class[]{Context.class, ActivityManager.class}, context, activityManager);
    }
}
