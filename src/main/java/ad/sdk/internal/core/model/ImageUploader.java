/*
 * Holds int constants 0 through 9 and -1, with no methods.
 */
package ad.sdk.internal.core.model;

public interface ImageUploader {
    int adDialog = 0;
    int getDialog = 1;
    int delayHandler = 2;
    int getDelayHandler = 3;
    int FEED = 4;
    int setDialog = 5;
    int setAdDialog = 6;
    int loadAd = 7;
    int FEED_ALT = 8;
    int dismissDialog = 9;
    int currentDialog = -1;
}
