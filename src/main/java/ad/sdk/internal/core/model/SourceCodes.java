/*
 * Maps a source name to an integer code from 1 to 9, using an exact, case-sensitive string switch.
 */
package ad.sdk.internal.core.model;

public class SourceCodes {

    /**
     * Null, unknown or differently cased names all reach the -1 fallback; for example, "KS" gives
     * -1 while "ks" gives 1.
     */
    public static int sourceCodeOf(String sourceCode) {
        if (sourceCode != null) {
            switch (sourceCode) {
                case "ks":
                    return 1;
                case "tx":
                    return 2;
                case "csj":
                    return 3;
                case "bd":
                    return 4;
                case "sigmob":
                    return 5;
                case "jlym":
                    return 6;
                case "beizi":
                    return 7;
                case "jiaji":
                    return 8;
                case "octopus":
                    return 9;
            }
        }
        return -1;
    }

}
