/*
 * Reads identifier strings from a content provider and exposes them through the IdProvider
 * getters. isSupported obtains a Context through a reflective static call and asks checkProvider
 * whether the provider reports a fixed expected value. Each value getter returns null unless
 * available is true, then passes a selection argument to queryStringValue, which hands the cursor
 * to readRow. Every literal, including URIs, column names and log text, is stored as a hex string
 * and turned into text at run time by decodeString.
 */
package cn.zenbedex.android.binder.deviceid.deviceid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.Nullable;

import cn.zenbedex.android.binder.deviceid.ProviderConfig;

import java.lang.reflect.Method;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class DeviceInfoProvider extends cn.zenbedex.android.binder.deviceid.IdProvider {
    /**
     * Gates the first three getters. They return null while this is false.
     */
    public boolean available;
    /**
     * These constants are computed once, when the class is initialised, by running decodeString on
     * each hex string and key.
     */
    public static final String ENCODED_1 = decodeString("426f6762", 117);
    public static final String ENCODED_2 = decodeString("46495c4d4f4355", 78);
    public static final String ENCODED_3 = decodeString("55415b4f46", 76);
    public static final String ENCODED_4 = decodeString("4c212722", 53);
    public static final String ENCODED_5 = decodeString("4077707a", 97);
    public static final String ENCODED_6 = decodeString("506a696c73716a7d6d", 118);
    public static final String ENCODED_7 = decodeString("403d302b203a2b7f24317d3d337272393d223e6a793b2425397a702e243a363c26263e75", 43);
    public static final String ENCODED_8 = decodeString("552d3237", 32);

    public DeviceInfoProvider(Context context, ProviderConfig config) {
        super(context, config);
    }

    /**
     * Query failures are swallowed, so the cursor stays null, readRow returns null and the
     * caller gets null.
     */
    private String queryStringValue(String selection) {
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse(decodeString("40474a515a4051055e4b0747490808434758441003415e5f43000a545e404c465c5c440f", 81));
            // The looked-up key goes in the selection-arguments array, while the selection itself
            // stays null.
            cursor = this.context.getContentResolver().query(uri, null, null, new String[]{selection}, null);
        } catch (Throwable th) {
        }
        DeviceInfoProvider.Row row = readRow(cursor);
        if (row == null) {
            return null;
        }
        return row.stringValue;
    }

    private DeviceInfoProvider.Row readRow(Cursor cursor) {
        // The row is created before the null checks, so a null or closed cursor still yields
        // null, not an empty row.
        DeviceInfoProvider.Row row = new DeviceInfoProvider.Row();
        if (cursor == null) {
            return null;
        }
        if (cursor.isClosed()) {
            return null;
        }
        try {
            // The result of moveToFirst is not checked. An empty cursor makes the getters throw,
            // which is logged, and a row with default fields is returned.
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(decodeString("556f756168", 98));
            // A missing column is only logged. The getter below then receives -1, throws, and
            // control jumps to the catch, so the later fields keep their defaults.
            if (columnIndex < 0) {
                log(decodeString("555a40545d414a474c501551515d53", 87));
            }
            row.stringValue = cursor.getString(columnIndex);
            int columnIndex2 = cursor.getColumnIndex(decodeString("4017101a", 1));
            if (columnIndex2 < 0) {
                log(decodeString("4063646e2a2668656e723773737f71", 117));
            }
            row.intValue = cursor.getInt(columnIndex2);
            int columnIndex3 = cursor.getColumnIndex(decodeString("464c59484a4650", 75));
            if (columnIndex3 < 0) {
                log(decodeString("460c19080a06105558161b100c490d0d010f", 11));
            }
            row.longValue = cursor.getLong(columnIndex3);
        } catch (Throwable th) {
            // If logging itself fails, the cursor is closed here before rethrowing, because the
            // close after the catch would be skipped.
            try {
                log(decodeString("662e081506170e15124709", 9) + th.toString());
            } catch (Throwable th2) {
                cursor.close();
                throw th2;
            }
        }
        // Reached after a successful read or a logged failure, so the cursor is closed on both
        // paths.
        cursor.close();
        return row;
    }

    // Decodes a hex string whose bytes are XOR-chained with a key derived from p.
    public static String decodeString(String encodeStr, int p) {
        String result = "";
        try {
            // Two hex digits make one byte, so a trailing odd character is ignored. The lookup
            // table is lowercase only, so an uppercase digit makes indexOf return -1 and corrupts
            // that byte.
            final int len = encodeStr.length()/2;
            final char[] s = encodeStr.toCharArray();
            final byte[] b = new byte[len];
            final String hex="0123456789abcdef";
            for (int i = 0; i < len; i++) {
                final int f = ((hex.indexOf(s[i*2])<<4) | hex.indexOf(s[i*2+1]));
                b[i] = (byte)(f);
            }
            // The key mixes p with a constant. Each later byte is XORed with this key and the
            // previous byte as it was already decoded, so bytes must be processed in order.
            byte rem = (byte) (26 ^ p);
            // Empty input throws here because b has no element 0. The catch then returns the
            // initial result.
            b[0] ^= 35;
            byte last = b[0];
            for (int i = 1; i < b.length; i++) {
                b[i] ^= last ^ (rem);
                last = b[i];
            }
            result = new String(b,"UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
        return result;
    }

    private boolean checkProvider(Context context) {
        Uri uri = Uri.parse(decodeString("40505d464d574612495c10505e1f1f54504f53071456494854171d4349575b514b4b5318", 70));
        // This query is not wrapped in a try, so an exception from the resolver propagates through
        // isSupported to its caller.
        Cursor cursor = context.getContentResolver().query(uri, null, null, new String[]{decodeString("500d0e0b14160d1a0a", 17)}, null);
        if (cursor != null && cursor.moveToFirst()) {
            try {
                String value = cursor.getString(cursor.getColumnIndex(decodeString("55766c7871", 123)));
                // The comparison is made on the constant, so a null column value gives false
                // instead of throwing.
                return decodeString("13", 123).equals(value);
            } catch (Throwable th) {
                return false;
            } finally {
                cursor.close();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }

    @Nullable
    @Override
    public String getFirstValue() {
        if (!available) {
            return null;
        }
        return queryStringValue(decodeString("42535b5e", 73));
    }

    @Nullable
    @Override
    public String getSecondValue() {
        if (!available) {
            return null;
        }
        return queryStringValue(decodeString("55647b7e", 105));
    }

    @Nullable
    @Override
    public String getThirdValue() {
        if (!available) {
            return null;
        }
        return queryStringValue(decodeString("4c151316", 1));
    }

    @Override
    public String getFourthValue() {
        // Unlike the other getters, this returns a fixed decoded string without checking
        // available.
        return decodeString("6e56524d51", 68);
    }

    @Override
    public boolean isSupported() {
        Context context = null;
        try {
            Method method = Class.forName(decodeString("4200051912090245401e0f51602d181210101202223315180b0a", 21)).getMethod(decodeString("40120304130f1e31350418010e0611190205", 30));
            method.setAccessible(true);
            // A null receiver means the looked-up method must be static. Any lookup or invoke
            // failure leaves context null, and isSupported returns false.
            context = (Context) method.invoke((Object) null);
        } catch (Throwable th) {
        }
        if (context == null) {
            return false;
        }
        return checkProvider(context);
    }

    @Override
    public void init(ScheduledThreadPoolExecutor tp) {
        // The executor is not used. Readiness is reported synchronously through the listener
        // inherited from IdProvider.
        listener.onProviderReady(this);
    }

    /**
     * Holds the three column values read from the first cursor row. Fields that are never reached
     * keep 0 or null.
     */
    public static class Row {
        public int intValue;
        public long longValue;
        public String stringValue;
    }
}
