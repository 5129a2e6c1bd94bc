// Stand-in for the Prebid Mobile SDK (not served): see org/prebid/mobile/PrebidMobile.kt.
package org.prebid.mobile.rendering.bidding.display;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import org.prebid.mobile.api.data.AdFormat;
import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.api.rendering.InterstitialView;
import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;
import org.prebid.mobile.rendering.bidding.interfaces.InterstitialControllerListener;

/** Loads an interstitial from a bid: nothing renders here, so every load fails. */
public class InterstitialController {
    public InterstitialView a;
    public InterstitialControllerListener b;
    /** The loaded ad's format. */
    public AdFormat c;
    public Object d;

    public InterstitialController(Context context, InterstitialControllerListener listener) {
        a = new InterstitialView(context);
        b = listener;
    }

    public void loadAd(AdUnitConfiguration configuration, BidResponse response) {
        a(configuration, response);
    }

    /**
     * Every load fails here, whatever the bid, through a post to the main thread; the Prebid SDK
     * instead renders the bid's ad.
     */
    public void a(AdUnitConfiguration configuration, BidResponse response) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (b != null) b.onInterstitialFailedToLoad(new AdException(AdException.INTERNAL_ERROR, "Ad load failed: no fill"));
        });
    }

    public void destroy() {
        b = null;
    }
}
