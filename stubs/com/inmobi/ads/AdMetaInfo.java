// Stand-in for InMobi SDK (not served): called members only; ads never fill.
package com.inmobi.ads;

public class AdMetaInfo {
    public String getCreativeID() {
        return null;
    }
}
