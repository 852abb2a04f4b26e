/*
 * Recovers a stable identifier from two stored copies, one in shared preferences and one in a file
 * under the app's files directory. Each copy is encrypted with a key that HelperJNI returns for a
 * slot index. collectIds reads and decrypts both copies. When IdChecker.needsNewId returns true,
 * it returns a new id made from a random UUID. Otherwise it returns the first key of idCounts as
 * ordered by CountComparator. On both paths a SaveTask thread rewrites both copies. errorFlags,
 * combinedIds and idCounts are static state set by collectIds and read through the getters, so
 * they describe only the latest call.
 */
package cn.zenbedex.android.collector.device;

import android.content.Context;
import android.text.TextUtils;

import cn.zenbedex.android.collector.crypto.CryptoUtil;
import cn.zenbedex.android.collector.util.FileHelper;
import cn.zenbedex.android.collector.util.IdChecker;
import cn.zenbedex.android.shell.common.ErrorReporter;
import cn.zenbedex.android.shell.common.HelperJNI;
import cn.zenbedex.android.storage.prefs.PrefStore;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class DeviceIdStore {
    // Bit flags: missing sources (1 << index), decrypt failures (16 << index), mismatches (0x200, 0x400)
    public static int errorFlags = 0;
    /**
     * Holds the preference value, a fixed separator, then the file value; the new-id path leaves
     * it unchanged, so it can be null or out of date.
     */
    public static String combinedIds = null;
    /**
     * Maps each counted decrypted id to how many of the two slots held it, so counts are 1 or 2.
     */
    public static Map idCounts = null;

    public static String getCombinedIds() {
        return combinedIds;
    }

    public static String encryptWithKey(int i, String str) {
        if (str == null) {
            return null;
        }
        // Slot 1 is the preference copy and slot 2 the file copy; a null key returns null.
        String key = (String) HelperJNI.call(3, new Object[]{i});
        if (key == null) {
            return null;
        }
        try {
            byte[] encrypt = CryptoUtil.encrypt(str.getBytes(decode("1f3e2d742a", 110)), key.getBytes(decode("1f15065f01", 69)));
            return new String(encrypt, decode("1f61722b75", 49));
        } catch (Exception e) {
            return null;
        }
    }

    public static String encrypt(int i, String str) {
        return encryptWithKey(i, str);
    }

    public static String loadStoredId(Context context) {
        String str = PrefStore.get(context, decode("1e124b4c0d070e09185b460f4b1c", 83), "");
        // A missing preference comes back as the empty default and is mapped to null, so
        // collectIds flags it as missing.
        return str.equals("") ? null : str;
    }

    public static String generateUuid() {
        return (String) HelperJNI.call(2, new Object[]{UUID.randomUUID().toString()});
    }

    public static void savePref(Context context, String str) {
        PrefStore.put(context, decode("1e683136777d747362213c753166", 41), str);
    }

    public static void storePref(Context context, String str) {
        savePref(context, str);
    }

    public static void storeId(Context context, String str) {
        writeIdFile(context, str);
    }

    public static String decryptWithKey(int i, String str) {
        String key = (String) HelperJNI.call(3, new Object[]{i});
        if (key == null) {
            return null;
        }
        // Empty input returns null without a failure flag, because collectIds has already flagged
        // it as missing; a null key also sets no flag.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            byte[] decrypt = CryptoUtil.decrypt(str.getBytes(decode("1f74673e60", 36)), key.getBytes(decode("1f6f7c257b", 63)));
            return new String(decrypt, decode("1f7d6e3769", 45));
        } catch (Throwable th) {
            ErrorReporter.report(ErrorReporter.Tags.TAG, th.getMessage());
            // A failed decrypt sets 16 << i, which is 32 for slot 1 and 64 for slot 2, separate
            // from the missing bits 2 and 4.
            errorFlags = (16 << i) | errorFlags;
            return null;
        }
    }

    public static String readIdFile(Context context) {
        return FileHelper.readFile(new File(context.getFilesDir().getAbsolutePath(), decode("44450f5601", 78)));
    }

    public static void writeIdFile(Context context, String str) {
        FileHelper.writeFile(new File(context.getFilesDir().getAbsolutePath(), decode("4452184116", 89)), str);
    }

    public static int getErrorFlags() {
        return errorFlags;
    }

    public static Map getIdCounts() {
        return idCounts;
    }

    public static String collectIds(Context context) {
        // Reset on each call so the flags describe only this collection.
        errorFlags = 0;
        String[] strArr = new String[3];
        // Index 0 is a placeholder so that array slots match key indices 1 and 2; strArr[0] is
        // never filled and stays null.
        String[] strArr2 = {"", loadStoredId(context), readIdFile(context)};
        for (int i = 1; i < 3; i++) {
            String str = strArr2[i];
            if (str == null || str.length() == 0) {
                // A missing preference sets bit 2 and a missing file sets bit 4.
                errorFlags = (1 << i) | errorFlags;
            }
        }
        strArr[1] = decryptWithKey(1, strArr2[1]);
        strArr[2] = decryptWithKey(2, strArr2[2]);
        if (IdChecker.needsNewId(strArr)) {
            String generateUuid = generateUuid();
            // Saving runs on a background thread, so the new id is returned before either copy is
            // written.
            Thread thread = new Thread(new SaveTask(context, generateUuid));
            thread.setName(decode("1e312b23293b3175", 123));
            thread.start();
            return generateUuid;
        }
        idCounts = new HashMap();
        for (String str2 : strArr) {
            // Null and empty entries, including strArr[0], and one fixed placeholder value are not
            // counted.
            if (!(TextUtils.isEmpty(str2) || decode("04020019", 72).equals(str2))) {
                Map map;
                Integer valueOf;
                if (idCounts.containsKey(str2)) {
                    map = idCounts;
                    valueOf = Integer.valueOf(((Integer) map.get(str2)).intValue() + 1);
                } else {
                    map = idCounts;
                    valueOf = Integer.valueOf(1);
                }
                map.put(str2, valueOf);
            }
        }
        TreeMap treeMap = new TreeMap(new CountComparator());
        treeMap.putAll(idCounts);
        // firstKey throws NoSuchElementException on an empty map, so this path expects at least
        // one counted id.
        String str3 = (String) treeMap.firstKey();
        // Rewrites both copies with the chosen id, so a missing or disagreeing copy is
        // overwritten.
        Thread thread = new Thread(new SaveTask(context, str3));
        thread.setName(decode("1e253f373d2f2561", 111));
        thread.start();
        // A present slot that differs from the chosen id sets 512 for the preference or 1024 for
        // the file; for example, preference A, file B and winner A give 1024.
        if (!(strArr[1] == null || str3.equals(strArr[1]))) {
            errorFlags |= 512;
        }
        if (!(strArr[2] == null || str3.equals(strArr[2]))) {
            errorFlags |= 1024;
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(strArr[1])) {
            stringBuilder.append(strArr[1]);
        }
        stringBuilder.append(decode("49", 114));
        if (!TextUtils.isEmpty(strArr[2])) {
            stringBuilder.append(strArr[2]);
        }
        combinedIds = stringBuilder.toString();
        return str3;
    }

    // Decodes a hex string whose bytes are chained XOR-obfuscated with the given key
    public static String decode(String str, int i) {
        try {
            // Two lowercase hex digits make one byte; for example, "a3" gives (10 << 4) | 3 = 163.
            // An empty string makes bytes[0] throw, and the catch returns "".
            int length = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[length];
            for (int j = 0; j < length; j++) {
                int pos = j * 2;
                int high = "0123456789abcdef".indexOf(chars[pos]) << 4;
                bytes[j] = (byte) ("0123456789abcdef".indexOf(chars[pos + 1]) | high);
            }
            byte keyByte = (byte) (i ^ 0x51);
            bytes[0] ^= 0x6a;
            byte previous = bytes[0];
            for (int j = 1; j < length; j++) {
                // Each later byte is XORed with the already decoded previous byte and with i ^
                // 0x51, so decoding must run left to right.
                bytes[j] = (byte) (previous ^ bytes[j] ^ keyByte);
                previous = bytes[j];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Both fields are set by the constructor and read by run on the worker thread.
     */
    public static class SaveTask implements Runnable {
        public String id;
        public Context context;

        public SaveTask(Context context, String id) {
            this.id = id;
            this.context = context;
        }

        @Override
        public void run() {
            try {
                // Writes the preference copy with key slot 1, then the file copy with slot 2;
                // exceptions are discarded, so a failed write keeps the old copy until the next
                // collectIds.
                DeviceIdStore.storePref(context, DeviceIdStore.encrypt(1, id));
                DeviceIdStore.storeId(context, DeviceIdStore.encrypt(2, id));
            } catch (Exception e) {
            }
        }
    }
}
