// Stand-in for the DSP ad SDK's third-party advert record (an advert that names its source).
package com.ipd.dsp.internal.d1;

import org.json.JSONObject;

public class i {
    public String b, c, d, e;
    public final String source;

    public i(JSONObject json) {
        source = json.optString("source");
    }
}
