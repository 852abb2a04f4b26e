// Stand-in for the DSP ad SDK's environment: a per-process id and the WeChat SDK status (0: absent).
package sdk.ad.ad.ad.util;

import java.util.UUID;

public final class SdkEnvironment {
    private static final SdkEnvironment INSTANCE = new SdkEnvironment();
    private final String uuid = UUID.randomUUID().toString();

    public static SdkEnvironment getInstance() {
        return INSTANCE;
    }

    public String getUuid() {
        return uuid;
    }

    public int getSdkStatus() {
        return 0;
    }
}
