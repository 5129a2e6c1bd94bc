// Stand-in for the Prebid Mobile SDK (not served): see org/prebid/mobile/PrebidMobile.kt.
package org.prebid.mobile.rendering.views.interstitial;

import android.content.Context;
import org.prebid.mobile.api.rendering.InterstitialView;
import org.prebid.mobile.configuration.AdUnitConfiguration;

/** Shows interstitials. */
public class InterstitialManager {
    /** Takes the ad unit's settings. */
    public void a(AdUnitConfiguration configuration) {
    }

    /** Shows [view] as an interstitial. */
    public void b(Context context, InterstitialView view) {
    }
}
