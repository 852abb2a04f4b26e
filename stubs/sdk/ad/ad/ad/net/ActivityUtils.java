// Stand-in for the DSP ad SDK's HTTP layer, which can't be had: nothing is sent; each request reports
// failure to its callback.
package sdk.ad.ad.ad.net;

import sdk.ad.ad.ad.request.ImageUploader;
import sdk.ad.ad.ad.request.ItemData;

public final class ActivityUtils {
    public static final int NOT_SENT = -1;

    private ActivityUtils() {
    }

    public interface BaseDialog {
        void onSuccess(String result);

        void currentDialog(int errorCode, String e, Throwable throwable);
    }

    /** POST of the request's params. */
    public static void adDialog(ItemData request) {
        if (request.callback != null) {
            request.callback.currentDialog(NOT_SENT, "no ad SDK for " + request.url, null);
        }
    }

    /** GET of the request's url. */
    public static void getDialog(ImageUploader request) {
        if (request.callback != null) {
            request.callback.currentDialog(NOT_SENT, "no ad SDK for " + request.url, null);
        }
    }
}
