/*
 * Represents the reasons an ad request can be refused, or can go ahead, as shared ResultHelper
 * instances keyed by an integer code. toString turns each code into a readable message.
 */
package ads4;

import results.ResultHelper;

public final class AdRequestDenial extends ResultHelper {
    /**
     * Codes 0 to 6 are denials and code 7 means the request may go ahead.
     */
    public static final AdRequestDenial ALREADY_LOADED = new AdRequestDenial(0);
    public static final AdRequestDenial CURRENTLY_LOADING = new AdRequestDenial(1);
    public static final AdRequestDenial SESSION_LIMIT_REACHED = new AdRequestDenial(2);
    public static final AdRequestDenial ADS_DISABLED = new AdRequestDenial(3);
    public static final AdRequestDenial INITIALIZATION_FAILED = new AdRequestDenial(4);
    public static final AdRequestDenial USER_OFFLINE = new AdRequestDenial(5);
    public static final AdRequestDenial USER_PREMIUM = new AdRequestDenial(6);
    public static final AdRequestDenial READY = new AdRequestDenial(7);
    // The favourites screen's names for the same answers: no denial, offline, premium.
    public static final AdRequestDenial NONE = READY;
    public static final AdRequestDenial OFFLINE = USER_OFFLINE;
    public static final AdRequestDenial PREMIUM = USER_PREMIUM;
    public final int code;

    /**
     * The constructor is public, so a new instance with an existing code is a separate object from
     * the matching constant above.
     */
    public AdRequestDenial(int code) {
        this.code = code;
    }

    @Override
    public final String toString() {
        switch (this.code) {
            case 0:
                return "Ad request denied: Ad is already loaded.";
            case 1:
                return "Ad request denied: An ad is currently loading.";
            case 2:
                return "Ad request denied: Ad session limit reached.";
            case 3:
                return "Ad request denied: Ad are disabled in configuration.";
            case 4:
                return "Ad request denied: App level ads initialization failed.";
            case 5:
                return "Ad request denied: User is offline.";
            case 6:
                return "Ad request denied: User is premium.";
        }
        // Code 7 and any code outside 0 to 6 fall through to the ready message.
        return "Ad request denied: Ad Ready to Go.";
    }
}
