// Stand-in for the shrunk lambda class (R8 placed it in this package) that the Prebid Mobile SDK's video interstitial takes as its dialog listener, as the Prebid adapter's render activity names it (the SDK is not served; see stubs/org/prebid/mobile).
package io.bidmachine.media3.exoplayer.source.preload;

import org.prebid.mobile.api.rendering.InterstitialView;
import org.prebid.mobile.rendering.views.interstitial.InterstitialVideo;

public class c implements InterstitialVideo.DialogListener {
    public c(InterstitialView view, int kind) {
    }

    /** A video dialog event: none come, as nothing renders. */
    @Override
    public void a(int event) {
    }
}
