/*
 * Defers building a key-and-value log line until invoke runs. Branch 0 passes fixed fragments
 * around the key and value to androidx.core.content.a_2.j. Branches 1 to 6 delegate to Banner,
 * host-switch routing and per-format placement formatters, and any other index goes to
 * RewardedAds. Key and value are passed as is, with no null handling here.
 */
package com.drabenex.xmediator.consent.infrastructure;

import com.drabenex.xmediator.core.api.Banner;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.HostSwitchRoutingUtils;
import com.weldedor.android.xmediator.core.api.AppOpenAds;
import com.weldedor.android.xmediator.core.api.BannerAds;
import com.weldedor.android.xmediator.core.api.InterstitialAds;
import com.weldedor.android.xmediator.core.api.RewardedAds;

import kotlin.jvm.functions.Function0;

// Builds the log message selected by index from a key and a value.
public final class AdApiInvoker implements Function0 {
    public final int index;
    public final String key;
    public final String value;

    /**
     * Arguments come key, value, index; the index is fixed for the object's life.
     */
    public AdApiInvoker(String key, String value, int index) {
        this.index = index;
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return androidx.core.content.a_2.j("Key Changed: ", this.key, " with value: ", this.value);
            case 1:
                return Banner.keyValueText(this.key, this.value);
            case 2:
                return HostSwitchRoutingUtils.switchText(this.key, this.value);
            case 3:
                return HostSwitchRoutingUtils.restoreText(this.key, this.value);
            case 4:
                return AppOpenAds.placementMessage(this.key, this.value);
            case 5:
                return BannerAds.placementMessage(this.key, this.value);
            case 6:
                return InterstitialAds.placementMessage(this.key, this.value);
            // Index 7 and every out-of-range value end here.
            default:
                return RewardedAds.placementMessage(this.key, this.value);
        }
    }
}
