/*
 * Collects text lines into a report: addLine and addError append to lines, and getReport joins
 * them, each followed by a newline, returning null when none were added. The static decode helper
 * turns hex-encoded, key-dependent strings into the header and error prefix text.
 */
package cn.zenbedex.android.binder.service;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public abstract class TextReportTask implements TitledReport {

    public static final String HEADER = decode("681b02000f16", 123);
    public Context context;
    public List lines = new ArrayList();
    public ServiceConfig config;

    public TextReportTask(Context context, ServiceConfig serviceConfig) {
        this.context = context;
        this.config = serviceConfig;
    }

    /**
     * Each hex-digit pair becomes one byte ("0a" gives 10). The first byte is XORed with 63 and
     * each later one with the previous decoded byte and key ^ 126, then the bytes are read as
     * UTF-8. An empty input fails at bytes[0], so the catch prints a stack trace and returns "".
     */
    public static String decode(String str, int key) {
        try {
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bytes = new byte[length];
            int i = 0;
            int i2 = 0;
            while (i < length) {
                int i3 = i2 + 1;
                int indexOf = "0123456789abcdef".indexOf(charArray[i3 - 1]) << 4;
                i2 = i3 + 1;
                bytes[i] = (byte) (indexOf | "0123456789abcdef".indexOf(charArray[i3]));
                i++;
            }
            int i4 = key ^ 126;
            int i5 = 0;
            bytes[0] = (byte) (bytes[0] ^ 63);
            byte b = bytes[0];
            while (true) {
                i5++;
                if (i5 >= length) {
                    return new String(bytes, "UTF-8");
                }
                bytes[i5] = (byte) (bytes[i5] ^ b ^ i4);
                b = bytes[i5];
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    @Nullable
    public String getTitle() {
        return null;
    }

    @Override
    @Nullable
    public String getReport() {
        StringBuilder stringBuilder = new StringBuilder();
        for (String str : (List<String>) this.lines) {
            stringBuilder.append(str);
            stringBuilder.append('\n');
        }
        String stringBuilder2 = stringBuilder.toString();
        // An empty lines list gives null rather than an empty string.
        return TextUtils.isEmpty(stringBuilder2) ? null : stringBuilder2;
    }

    public void addError(Exception e) {
        this.lines.add(decode("7a50766b7869706b6c3977", 19) + e);
    }

    public void addLine(String str) {
        this.lines.add(str);
    }
}
