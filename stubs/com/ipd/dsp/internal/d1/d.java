// Stand-in for the DSP ad SDK's advert record (an advert without a source): the fields the app's glue sets and reads.
package com.ipd.dsp.internal.d1;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SignatureException;
import java.util.HashMap;
import java.util.Map;

public class d {
    public String b, c, d, e, s;
    public String[] o, p;
    public JSONObject advert;

    /** Takes the advert; one without the response's signature is refused. */
    public void a(JSONObject json) throws SignatureException {
        if (s == null || s.isEmpty()) throw new SignatureException("unsigned advert");
        advert = json;
        o = strings(json.optJSONArray("o"));
        p = strings(json.optJSONArray("p"));
    }

    /** The report parameters: app id, trade id and scope. */
    public Map<String, Object> b() {
        Map<String, Object> map = new HashMap<>();
        map.put("app_id", b);
        map.put("trade_id", e);
        map.put("scope", c);
        map.put("scope_type", d);
        return map;
    }

    private static String[] strings(JSONArray array) {
        if (array == null) return null;
        String[] out = new String[array.length()];
        for (int i = 0; i < out.length; i++) out[i] = array.optString(i);
        return out;
    }
}
