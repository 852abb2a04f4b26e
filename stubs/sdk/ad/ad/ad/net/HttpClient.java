// Stand-in for the DSP ad SDK's HTTP layer, which can't be had: nothing is sent; each request reports
// failure to its callback.
package sdk.ad.ad.ad.net;

import sdk.ad.ad.ad.request.GetRequest;
import sdk.ad.ad.ad.request.PostRequest;

public final class HttpClient {
    public static final int NOT_SENT = -1;

    private HttpClient() {
    }

    public interface Callback {
        void onSuccess(String result);

        void onFailure(int errorCode, String e, Throwable throwable);
    }

    /** POST of the request's params. */
    public static void post(PostRequest request) {
        if (request.callback != null) {
            request.callback.onFailure(NOT_SENT, "no ad SDK for " + request.url, null);
        }
    }

    /** GET of the request's url. */
    public static void get(GetRequest request) {
        if (request.callback != null) {
            request.callback.onFailure(NOT_SENT, "no ad SDK for " + request.url, null);
        }
    }
}
