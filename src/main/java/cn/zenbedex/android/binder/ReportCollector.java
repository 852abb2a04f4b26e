package cn.zenbedex.android.binder;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

/** Gathers the records of one collection run and encodes them as the blackbox. */
public class ReportCollector {
    public final List<ReportRecord> records = new CopyOnWriteArrayList<>();

    public void record(ReportRecord record) {
        records.add(record);
    }

    /** A JSON array of the records' toJson() objects; blank records are left out. */
    public String toJson() {
        JSONArray array = new JSONArray();
        for (ReportRecord record : records) {
            JSONObject json = record.toJson();
            if (json != null) {
                array.put(json);
            }
        }
        return array.toString();
    }

    /** Base64 (no line breaks) of the gzipped JSON; null if the encoding fails. */
    public String encode() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(toJson().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }
}
