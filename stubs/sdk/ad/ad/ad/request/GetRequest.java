// Stand-in for the DSP ad SDK's GET request.
package sdk.ad.ad.ad.request;

import sdk.ad.ad.ad.net.HttpClient;

public class GetRequest {
    public final String url;
    public final HttpClient.Callback callback;

    public GetRequest(String url, HttpClient.Callback callback) {
        this.url = url;
        this.callback = callback;
    }
}
