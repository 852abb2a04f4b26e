/*
 * Obtains an identifier from a system service by calling hidden, parameterless methods on it
 * through reflection. One method returns the identifier and the other reports whether it is
 * supported. The service name and both method names are stored as hex strings and restored by
 * decode. Every reflective failure is swallowed and becomes null or false, and start registers the
 * instance at once instead of scheduling work.
 */
package cn.zenbedex.android.binder.device.provider;

import android.app.KeyguardManager;
import android.content.Context;

import androidx.annotation.Nullable;

import cn.zenbedex.android.binder.device.BaseIdentifier;
import cn.zenbedex.android.binder.device.IdentifierConfig;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public class KeyguardIdentifier extends BaseIdentifier {

    /**
     * May be null when the system has no matching service; getSerial and isSupported check this
     * first.
     */
    public final KeyguardManager keyguardManager;

    public KeyguardIdentifier(Context context, IdentifierConfig config) {
        super(context, config);
        this.keyguardManager = (KeyguardManager) context.getSystemService(decode("684153515d5b5c59",72));
    }

    public static String decode(String str, int id) {
        try {
            // Uses the same hex-pair parsing and chained XOR as the other provider's decode, but
            // with mask 3 and key id ^ 7; for id 72 the key is 72 ^ 7 = 79.
            byte[] arr = new byte[str.length() / 2];
            char[] dec = str.toCharArray();
            for (int i = 0; i < arr.length; i++) {
                int shift = i * 2;
                arr[i] = (byte) (("0123456789abcdef".indexOf(dec[shift]) << 4)
                        | "0123456789abcdef".indexOf(dec[shift + 1]));
            }
            // 解密

            byte key = (byte) (id ^ 7); // 动态key
            arr[0] ^= 3;
            byte prev = arr[0];
            for (int i = 1; i < arr.length; i++) {
                arr[i] = (byte) (prev ^ arr[i] ^ key);
                prev = arr[i];
            }
            return new String(arr, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    @Nullable
    @Override
    public String getImei() {
        return null;
    }

    @Nullable
    @Override
    public String getMeid() {
        return null;
    }

    @Nullable
    @Override
    public String getSerial() {
        if (this.keyguardManager != null) {
            try {
                // getDeclaredMethod searches only the runtime class itself, so a method declared
                // in a superclass is not found, the lookup throws, and the result is null.
                Object res = this.keyguardManager.getClass().getDeclaredMethod(decode("6c73686b76795f507673",121)).invoke(this.keyguardManager);
                if (res == null) return null;
                return res.toString();
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    @Override
    public String getProvider() {
        return decode("404f637f7567",100);
    }

    @Override
    public boolean isSupported() {
        if (this.keyguardManager == null) {
            return false;
        }
        try {
            Object res = this.keyguardManager.getClass().getDeclaredMethod(decode("6a5f656340455a58435444",66)).invoke(this.keyguardManager);
            if (res == null) return false;
            // A result that is not a Boolean fails the cast, which is caught, so the method
            // returns false.
            return (boolean) res;
        } catch (Throwable ignored) {
        }
        return false;
    }

    @Override
    public void start(ScheduledThreadPoolExecutor scheduledThreadPoolExecutor) {
        // Registers synchronously without using the executor, because both lookups run on demand
        // when called.
        identifierRegistry.register(this);
    }
}
