package cn.zenbedex.android.binder;

import android.text.TextUtils;

import cn.zenbedex.android.binder.ReportData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds up to six string fields and a number; the series-only constructor leaves the first five
 * null.
 */
public class ReportRecord {
    public String first;
    public String second;
    public String third;
    public String fourth;
    public String fifth;
    public String sixth;
    public long number;

    public ReportRecord(ReportData data, long l) {
        this.first = data.getFirst();
        this.second = data.getSecond();
        this.third = data.getThird();
        this.fourth = data.getFourth();
        this.fifth = data.getFifth();
        this.sixth = data.getSixth();
        this.number = l;
    }

    public ReportRecord(String series, long l) {
        this.sixth = series;
        this.number = l;
    }

    public static ReportRecord of(ReportData data, long l) {
        return new ReportRecord(data, l);
    }

    public static ReportRecord ofSeries(String series, long l) {
        return new ReportRecord(series, l);
    }

    // Decodes a hex string whose bytes are XOR-chained with the previous byte and a key derived from i.
    public static String decode(String str, int i) {
        try {
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            String str2 = "0123456789abcdef";
            byte[] bArr = new byte[length];
            for (int i2 = 0; i2 < length; i2++) {
                int i3 = i2 * 2;
                bArr[i2] = (byte) ((str2.indexOf(charArray[i3]) << 4) | str2.indexOf(charArray[i3 + 1]));
            }
            // Each byte after the first is XORed with the already decoded previous byte and this
            // key; for i = 5 the key is 19.
            byte b = (byte) (i ^ 22);
            bArr[0] = (byte) (bArr[0] ^ 66);
            for (int i4 = 1; i4 < length; i4++) {
                bArr[i4] = (byte) ((bArr[i4 - 1] ^ bArr[i4]) ^ b);
            }
            return new String(bArr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public boolean hasAny() {
        String str = this.first;
        // Only the first three fields count here, unlike isBlank.
        return (str != null) || (this.second != null) || (this.third != null);
    }

    public JSONObject toJson() {
        // Gives null when blank or on a JSONException. Null fields are left out by put, and the
        // fields sit under one outer key.
        if (!isBlank()) {
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put(decode("2d1d1b1e", 5), this.first);
                jSONObject.put(decode("2350585d", 70), this.second);
                jSONObject.put(decode("344b5451", 74), this.third);
                jSONObject.put(decode("201e1d0104", 24), this.fourth);
                jSONObject.put(decode("346b6f79627e79", 110), this.fifth);
                jSONObject.put(decode("2f021c0a180c08", 28), this.sixth);
                jSONObject.put(decode("36051c103e34041f", 14), this.number);
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put(decode("2f353131", 42), jSONObject);
                return jSONObject2;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    public boolean isBlank() {
        // The first three need only be non-null, even if empty, while fifth and sixth must be
        // non-empty; fourth is never checked.
        return (this.first == null) && (this.second == null) && (this.third == null) && TextUtils.isEmpty(this.fifth) && TextUtils.isEmpty(this.sixth);
    }
}
