// Stand-in for the DSP ad SDK's POST request.
package sdk.ad.ad.ad.request;

import java.util.Map;

import sdk.ad.ad.ad.net.ActivityUtils;

public class ItemData {
    public final String url;
    public final Map<String, Object> params;
    public final ActivityUtils.BaseDialog callback;

    public ItemData(Map<String, Object> params, ActivityUtils.BaseDialog callback) {
        this(null, params, callback);
    }

    public ItemData(String url, Map<String, Object> params, ActivityUtils.BaseDialog callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }
}
