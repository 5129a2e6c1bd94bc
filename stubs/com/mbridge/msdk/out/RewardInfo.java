// Stand-in for Mintegral SDK (not served): called members only; ads never fill.
package com.mbridge.msdk.out;

public class RewardInfo {
    public boolean isCompleteView() {
        return false;
    }
}
