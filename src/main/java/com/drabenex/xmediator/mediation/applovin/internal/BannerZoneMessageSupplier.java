/*
 * Builds banner load and destroy log lines from the zone id held in the banner adapter's load
 * parameters when invoke() runs.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

public final class BannerZoneMessageSupplier implements Function0 {
    public final AppLovinBannerAdapter banner;
    public final int conditionId;

    public BannerZoneMessageSupplier(AppLovinBannerAdapter banner, int conditionId) {
        this.conditionId = conditionId;
        this.banner = banner;
    }

    @Override
    public final Object invoke() {
        // The zone id is read from banner.loadParams at invocation, not at construction. Case 0
        // gives onLoaded, and any other value gives onDestroy.
        switch(this.conditionId) {
            case 0: {
                return "Banner onLoaded " + "zoneId: " + this.banner.loadParams.zoneId;
            }
            default: {
                return "Banner onDestroy zoneId: " + this.banner.loadParams.zoneId;
            }
        }
    }
}
