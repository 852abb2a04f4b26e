package cn.zenbedex.android.collector.device;

import cn.zenbedex.android.collector.util.Reflector;
import cn.zenbedex.android.shell.inter.InvokeHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public final class EncodedStringTable implements InvokeHandler {
    public final String[] strings;

    public EncodedStringTable(String[] strings) {
        this.strings = strings;
    }

    @Override
    public Object invoke() {
        return toMap();
    }

    /**
     * Copies the array into an ArrayList for the reflective call. A null array throws
     * NullPointerException in addAll, and the result is returned as a raw Map.
     */
    public Map toMap() {
        final ArrayList<String> strings = new ArrayList<>();
        Collections.addAll(strings, this.strings);
        return Reflector.invokeStatic(
                decode("547a2738296969362039222d2c", 25),
                strings,
                decode("41", 66));
    }

    // Hex-decodes the input, then undoes a chained XOR keyed by the seed.
    public static String decode(String hexString, int seed) {
        try {
            // Odd-length input drops its last hex digit. A character outside lowercase 0-9a-f
            // gives indexOf -1, which corrupts that byte instead of failing.
            int len = hexString.length() / 2;
            char[] hexCharArray = hexString.toCharArray();
            byte[] buffer = new byte[len];
            String charactors = "0123456789abcdef";
            for (int i = 0; i < len; i++) {
                int position = i * 2;
                buffer[i] = (byte) (charactors.indexOf(hexCharArray[position]) << 4 |
                        charactors.indexOf(hexCharArray[position + 1]));
            }
            // Example: seed 25 gives key 25 ^ 60 = 37. Only the first byte uses 123; each later
            // byte also folds in the previous decoded byte.
            byte key = (byte) (seed ^ 60);
            buffer[0] = (byte) (buffer[0] ^ 123);
            byte prevByte = buffer[0];
            for (int i = 1; i < len; i++) {
                byte decByte = buffer[i];
                buffer[i] = (byte) (decByte ^ prevByte ^ key);
                prevByte = buffer[i];
            }
            return new String(buffer, "UTF-8");
        } catch (Exception e) {
            // Any failure, including empty input indexing buffer[0], prints the trace and returns
            // "".
            e.printStackTrace();
            return "";
        }
    }
}
