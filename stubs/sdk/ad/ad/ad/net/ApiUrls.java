// Stand-in for the DSP ad SDK's report addresses, which can't be had: read from system properties.
package sdk.ad.ad.ad.net;

public final class ApiUrls {
    private ApiUrls() {
    }

    public static String getExposeUrl() {
        return System.getProperty("dsp.exposeUrl");
    }

    public static String getSecondaryExposeUrl() {
        return System.getProperty("dsp.exposeUrl2");
    }

    public static String getClickUrl() {
        return System.getProperty("dsp.clickUrl");
    }
}
