package ad.sdk.internal.core.model;

/**
 * String labels for ad formats, each passed around as its exact, case-sensitive value.
 */
public class ItemData {
    public static final String getDelayHandler = "Banner";

    public static final String getDialog = "FullVideo";

    public static final String setDialog = "ExpressFullVideoFeed";

    public static final String currentDialog = "Splash";

    public static final String delayHandler = "Interstitial";

    public static final String setAdDialog = "Native";

    public static final String adDialog = "RewardVideo";

    public static final String FEED = "Feed";
}
