// Stand-in for the Prebid Mobile SDK (not served): see org/prebid/mobile/PrebidMobile.kt.
package org.prebid.mobile.api.rendering;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;
import org.prebid.mobile.rendering.bidding.listeners.DisplayViewListener;

/** Renders a bid's ad markup: nothing renders here, so the listener hears a failure. */
public class DisplayView extends FrameLayout {
    public DisplayView(Context context, DisplayViewListener listener, AdUnitConfiguration configuration, BidResponse response) {
        super(context);
        new Handler(Looper.getMainLooper()).post(() ->
            listener.onAdFailed(new AdException(AdException.INTERNAL_ERROR, "Ad load failed: no fill")));
    }
}
