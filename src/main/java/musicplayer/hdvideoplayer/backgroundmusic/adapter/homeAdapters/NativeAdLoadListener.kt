/*
 * An AdMob AdListener whose load-failure callback only passes the error on to the base
 * implementation.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class NativeAdLoadListener: AdListener() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
    }
}
