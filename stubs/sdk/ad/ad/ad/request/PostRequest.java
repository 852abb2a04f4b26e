// Stand-in for the DSP ad SDK's POST request.
package sdk.ad.ad.ad.request;

import java.util.Map;

import sdk.ad.ad.ad.net.HttpClient;

public class PostRequest {
    public final String url;
    public final Map<String, Object> params;
    public final HttpClient.Callback callback;

    public PostRequest(Map<String, Object> params, HttpClient.Callback callback) {
        this(null, params, callback);
    }

    public PostRequest(String url, Map<String, Object> params, HttpClient.Callback callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }
}
