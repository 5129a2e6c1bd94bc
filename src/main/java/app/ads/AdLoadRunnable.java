/*
 * Runnable that passes its stored xb to a static ad loader method chosen when the runnable is
 * built. Running it makes one call and keeps no result.
 */
package app.ads;

import com.ironsource.xb;
import com.unity3d.ironsourceads.banner.BannerAdLoader;
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoader;
import com.unity3d.ironsourceads.rewarded.RewardedAdLoader;

public final class AdLoadRunnable implements Runnable {
    public final xb target;
    public final int mode;

    public AdLoadRunnable(xb target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                BannerAdLoader.b(target);
                break;
            case 1:
                InterstitialAdLoader.b(target);
                break;
            // Mode 0 selects banner and 1 selects interstitial; 2, negatives and every other value
            // fall through to the rewarded loader.
            default:
                RewardedAdLoader.b(target);
                break;
        }
    }
}
