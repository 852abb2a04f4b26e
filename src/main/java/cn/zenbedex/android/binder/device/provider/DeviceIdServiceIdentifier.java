/*
 * Supplies device identifiers from two sources: getOaid reads a system property through
 * PropertyReader, and getSerial queries a binder service. The IDeviceIdService proxy for that
 * service exists only after onServiceConnected stores it. createIntent builds the explicit intent
 * for binding, and decode turns the hex-encoded constants into strings at run time. Until the
 * connection arrives, service is null, so getSerial returns null and isSupported reports false.
 */
package cn.zenbedex.android.binder.device.provider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.zenbedex.android.binder.device.BaseServiceIdentifier;
import cn.zenbedex.android.binder.device.IdentifierConfig;
import cn.zenbedex.android.core.utils.PropertyReader;

public class DeviceIdServiceIdentifier extends BaseServiceIdentifier {

    public static final String SERVICE_ACTION = decode("35362f2d223b",112);
    public final static char[] HEX_UPPER = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    public final static char[] HEX_LOWER = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Set by onServiceConnected and null until then; getSerial reads it without synchronization.
     */
    public IDeviceIdService service;

    public DeviceIdServiceIdentifier(Context context, IdentifierConfig config) {
        super(context, config);
    }

    private IDeviceIdService getService() {
        return service;
    }

    /**
     * Parses each pair of lowercase hex digits into one byte, so an odd trailing digit is ignored;
     * for example "7f" gives 7 << 4 | 15 = 127. Any exception is printed and yields an empty
     * string.
     */
    public static String decode(String str, int id) {
        try {
            byte[] arr = new byte[str.length() / 2];
            char[] dec = str.toCharArray();
            for (int i = 0; i < arr.length; i++) {
                int shift = i * 2;
                arr[i] = (byte) (("0123456789abcdef".indexOf(dec[shift]) << 4)
                        | "0123456789abcdef".indexOf(dec[shift + 1]));
            }
            // 解密

            byte key = (byte) (id ^ 0x58); // 动态key
            // The first byte is unmasked with a fixed constant, and each later byte with the
            // previously restored byte and the key; for id 112 the key is 112 ^ 0x58 = 40.
            arr[0] ^= 0x62;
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

    private String readSystemProperty() {
        String propName = decode("100e525f040f161b594b00041209151253581b0b0f",75);
        return PropertyReader.read(propName);
    }

    @Override
    public String getImei() {
        return null;
    }

    @Override
    public String getMeid() {
        return null;
    }

    @Nullable
    @Override
    public String getOaid() {
        return readSystemProperty();
    }

    @Override
    public String getSerial() {
        try {
            // Any failure of the remote call, including a dead binder, is swallowed and reported
            // as null.
            IDeviceIdService service = getService();
            if (service != null) {
                return service.getSerial();
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    @Override
    public String getProvider() {
        return decode("2a0b0200041a",78);
    }

    @Override
    public Intent createIntent() {
        Intent serviceIntent = new Intent(decode("01121c5d4504151304435f010b15141f0d011418557f010b15191309121208091a011418",70));
        serviceIntent.setPackage(decode("01434d0c09525b595d430809505142",23));
        return serviceIntent;
    }

    @Override
    public boolean isSupported() {
        // Needs a live connection in which the service has answered with a non-empty serial.
        return !TextUtils.isEmpty(getSerial());
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Wraps the raw binder in the AIDL proxy before registering, so registered callers can
        // call getSerial at once.
        this.service = IDeviceIdService.Stub.asInterface(service);
        identifierRegistry.register(this);
    }

}
