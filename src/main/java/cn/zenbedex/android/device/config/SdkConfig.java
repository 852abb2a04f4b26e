package cn.zenbedex.android.device.config;

/** Settings of the uploader (SslHttpClient). */
public final class SdkConfig {
    public static final int TIMEOUT_MS = 10000;
    /** When true, SSL sockets keep only SslHttpClient.ENABLED_PROTOCOLS. */
    public static final boolean LIMIT_PROTOCOLS = false;

    private SdkConfig() {
    }
}
