/*
 * Turns a JSON ad response into two lists, split by each advert's source field, and returns them
 * as a Pair. Entries with an empty or absent source become d objects, filled through a(adverts)
 * and reported to AdEventTracker. Entries with a source become i objects built from the JSON. Both
 * kinds get the response-wide trade_id plus the caller's appId, scope and scopeType. A signature
 * failure in the first group, or any throwable in the second, drops just that entry, while an
 * unparseable top-level document yields two empty lists.
 */
package ad.sdk.internal.core.model;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.ipd.dsp.Dsp;
import com.ipd.dsp.internal.d1.d;
import com.ipd.dsp.internal.d1.i;

import java.security.SignatureException;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.ad.tracking.AdEventTracker;

import sdk.ad.ad.ad.util.ErrorLogger;

public class AdResponseParser {

    public static Pair<List<d>, List<i>> parse(String response, String appId, String scope, String scopeType) {
        List<d> result = new LinkedList<>();
        List<i> adList = new LinkedList<>();
        try {
            JSONObject json = new JSONObject(response);
            // optString gives an empty string when trade_id or sign is absent, so each entry still
            // receives a non-null value.
            String trade_id = json.optString("trade_id");
            String sign = json.optString("sign");
            JSONArray array = json.optJSONArray("adverts");
            // A missing or empty adverts array falls through to returning two empty lists.
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // Elements that are not JSON objects come back null from optJSONObject and are
                    // skipped.
                    JSONObject adverts = array.optJSONObject(i);
                    if (adverts != null) {
                        String source = adverts.optString("source", "");
                        // An empty source picks the first list; for example, source "x" sends the
                        // entry to adList instead.
                        if (TextUtils.isEmpty(source)) {
                            try {
                                d ad = new d();
                                // A null or empty appId falls back to Dsp.getAppId(), so passing
                                // "" gives every entry the SDK's own id.
                                ad.b = TextUtils.isEmpty(appId) ? Dsp.getAppId() : appId;
                                ad.e = trade_id;
                                ad.c = scope;
                                ad.d = scopeType;

                                ad.s = sign;

                                // Runs after the shared fields are set; if it throws
                                // SignatureException, the entry is neither added to result nor
                                // reported.
                                ad.a(adverts);
                                result.add(ad);
                                // Reached only once the entry is in result, so each accepted entry
                                // is reported exactly once.
                                AdEventTracker.reportEvent(ad, "EVENT_LOAD",
                                    "success");
                            } catch (SignatureException e) {
                                // 签名异常，跳过该广告
                            }
                        } else {
                            try {
                                i ad = new i(adverts);
                                ad.b = TextUtils.isEmpty(appId) ? Dsp.getAppId() : appId;
                                ad.e = trade_id;
                                ad.c = scope;
                                ad.d = scopeType;
                                adList.add(ad);
                            } catch (Throwable e) {
                                // Every throwable from construction drops the entry, but only
                                // IllegalStateException leaves a warning, tagged with Dsp's simple
                                // class name.
                                if (e instanceof IllegalStateException) {
                                    Log.w(Dsp.class.getSimpleName(), e.getMessage());
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Entries added before the exception are still returned, because both lists are
            // created outside the try.
            ErrorLogger.log(e);
        }
        return new Pair<List<d>, List<i>>(result, adList);
    }

}
