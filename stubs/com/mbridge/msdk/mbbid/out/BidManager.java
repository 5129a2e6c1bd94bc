// Stand-in for Mintegral SDK (not served): called members only; ads never fill.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

public class BidManager {
    public static String getBuyerUid(Context context) {
        return "";
    }
}
