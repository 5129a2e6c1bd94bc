/*
 * A zero-argument callback that loadFbInterstitial hands to AdLoader: invoking it starts an AdMob
 * interstitial load only when the ad type is 3, otherwise it does nothing, and it always returns
 * Unit.
 */
package musicplayer.hdvideoplayer.backgroundmusic.myActivities;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdmobInterstitialRetryAction extends Lambda implements Function0 {
    public final IntentVideoPlayerActivity activity;
    public final int adType;

    public AdmobInterstitialRetryAction(int adType, IntentVideoPlayerActivity intentVideoPlayerActivity) {
        super(0);
        this.adType = adType;
        this.activity = intentVideoPlayerActivity;
    }

    @Override
    public Object invoke() {
        // Type 2 stops here, so a Facebook load started for type 2 never leads back to AdMob.
        if (this.adType == 3) {
            this.activity.loadAdmobInterstitial(this.adType);
        }
        return Unit.INSTANCE;
    }
}
