/*
 * A zero-argument callback that loadAdmobInterstitial hands to AdLoader: invoking it starts a
 * Facebook interstitial load only when the ad type is 2, otherwise it does nothing, and it always
 * returns Unit.
 */
package musicplayer.hdvideoplayer.backgroundmusic.myActivities;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FbInterstitialRetryAction extends Lambda implements Function0 {
    public final IntentVideoPlayerActivity activity;
    public final int adType;

    public FbInterstitialRetryAction(int adType, IntentVideoPlayerActivity intentVideoPlayerActivity) {
        super(0);
        this.adType = adType;
        this.activity = intentVideoPlayerActivity;
    }

    @Override
    public Object invoke() {
        // Type 3 stops here, so an AdMob load started for type 3 never leads back to Facebook.
        if (this.adType == 2) {
            this.activity.loadFbInterstitial(this.adType);
        }
        return Unit.INSTANCE;
    }
}
