// Stand-in for the DSP ad SDK's GET request.
package sdk.ad.ad.ad.request;

import sdk.ad.ad.ad.net.ActivityUtils;

public class ImageUploader {
    public final String url;
    public final ActivityUtils.BaseDialog callback;

    public ImageUploader(String url, ActivityUtils.BaseDialog callback) {
        this.url = url;
        this.callback = callback;
    }
}
