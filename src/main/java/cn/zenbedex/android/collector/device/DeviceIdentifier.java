package cn.zenbedex.android.collector.device;

import android.content.Context;
import android.text.TextUtils;

import cn.zenbedex.android.collector.util.FileHelper;
import cn.zenbedex.android.storage.prefs.PrefStore;

import java.io.File;

/**
 * Single shared holder for one device id, cached in memory and also kept in a setting and in a
 * file under the app's files directory.
 */
public class DeviceIdentifier {
    public static final String DEVICE_ID_FILE = decrypt("4e377d6a65", 32);
    public static final DeviceIdentifier INSTANCE = new DeviceIdentifier();
    public static final String SETTINGS_KEY = decrypt("345a5156464a4e48464647", 7);
    public static final String PREFS_NAME = decrypt("34666d6c6b677b", 59);
    public String deviceId = null;

    public static void saveToFile(Context context, String deviceId) {
        writeFile(context, deviceId);
    }

    public static String readSetting(Context context) {
        String value = PrefStore.get(context, decrypt("3439323525292d2b252524", 100), "");
        return TextUtils.isEmpty(value) ? null : value;
    }

    public static void writeSetting(Context context, String deviceId) {
        PrefStore.put(context, decrypt("346f6463737f7b7d737372", 50), deviceId);
    }

    public static String readFile(Context context) {
        File dataFile = new File(context.getFilesDir().getAbsolutePath(), decrypt("4e23697e71", 52));
        return FileHelper.readFile(dataFile);
    }

    public static void writeFile(Context context, String deviceId) {
        File dataFile = new File(context.getFilesDir().getAbsolutePath(), decrypt("4e3d77606f", 42));
        FileHelper.writeFile(dataFile, deviceId);
    }

    public static DeviceIdentifier getInstance() {
        return INSTANCE;
    }

    public static String deviceIdOf(DeviceIdentifier identifier) {
        return identifier.deviceId;
    }

    // Persists the cached id on a background thread
    public void refreshAsync(Context context) {
        // With no id there is nothing to persist, so no thread is started.
        if (TextUtils.isEmpty(this.deviceId)) {
            return;
        }
        Thread t = new Thread(new DeviceIdPersistTask(this, context));
        t.setName(decrypt("141d070f05171d5a", 75));
        t.start();
    }

    /**
     * Lookup order is memory, then the setting, then the file. The first non-empty value is
     * cached. A null context returns null and leaves the cache untouched.
     */
    public String getDeviceId(Context context) {
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(this.deviceId)) {
            this.deviceId = readSetting(context);
        }
        if (TextUtils.isEmpty(this.deviceId)) {
            this.deviceId = readFile(context);
        }
        return this.deviceId;
    }

    /**
     * Null or empty ids are ignored, so a known id is never cleared here.
     */
    public void setDeviceId(String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            this.deviceId = deviceId;
        }
    }

    // Decodes a hex string whose bytes are chained with XOR against the previous byte and the key
    public static String decrypt(String encoded, int key) {
        try {
            // An odd trailing character is dropped.
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int offset = index * 2;
                int high = "0123456789abcdef".indexOf(chars[offset]) << 4;
                bytes[index] = (byte) ("0123456789abcdef".indexOf(chars[offset + 1]) | high);
            }
            // For example, key 32 gives a mask of 32 ^ 0x4D = 0x6D.
            byte mask = (byte) (key ^ 0x4D);
            // Empty input fails here with an index error, and the method then returns an empty
            // string.
            bytes[0] ^= 0x60;
            byte previous = bytes[0];
            for (int index = 1; index < length; index++) {
                bytes[index] = (byte) (previous ^ bytes[index] ^ mask);
                previous = bytes[index];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void saveToSettings(Context context, String deviceId) {
        writeSetting(context, deviceId);
    }
}
