package ad.sdk.internal.core.model;

/**
 * String labels for ad formats, each passed around as its exact, case-sensitive value.
 */
public class AdFormat {
    public static final String BANNER = "Banner";

    public static final String FULL_VIDEO = "FullVideo";

    public static final String EXPRESS_FULL_VIDEO_FEED = "ExpressFullVideoFeed";

    public static final String SPLASH = "Splash";

    public static final String INTERSTITIAL = "Interstitial";

    public static final String NATIVE = "Native";

    public static final String REWARD_VIDEO = "RewardVideo";

    public static final String FEED = "Feed";
}
