package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.inline

import ads4.BannerAdManager
import ads4.InterstitialAdManager
import ads4.RewardedAdManager
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker
import app.callbacks.AlbumClickFragment
import app.callbacks.ArtistClickFragment

/*
 * Zero-argument function whose body is chosen by b_3; c_3 is the value it works on.
 */
class b(payload: Any?, kind: Int) : () -> Any? {
    @JvmField
    val b_3: Int = kind

    @JvmField
    val c_3: Any? = payload

    /**
     * The payload must match the type expected by its kind, or the cast throws ClassCastException.
     * Any other kind throws IllegalArgumentException.
     */
    override fun invoke(): Any? =
        when (b_3) {
            // Kind 6 returns the payload unchanged.
            6 -> c_3
            // Each tracker is keyed by the name of its manager's ad config.
            8 -> AdAnalyticsTracker((c_3 as BannerAdManager).mAdConfigManager.name)
            9 -> AdAnalyticsTracker((c_3 as InterstitialAdManager).adConfigManager.name)
            11 -> AdAnalyticsTracker((c_3 as RewardedAdManager).adConfigManager.name)
            16 -> {
                val adapter = (c_3 as AlbumClickFragment).adapter
                // Selection is turned off only when it is currently true; a null value is left
                // untouched.
                if (adapter.isSelectionEnable.value != null) {
                    if (adapter.isSelectionEnable.value!!) {
                        adapter.isSelectionEnable.value = false
                    }
                }
                Unit
            }
            18 -> {
                val adapter = (c_3 as ArtistClickFragment).adapter
                if (adapter.isSelectionEnable.value != null) {
                    if (adapter.isSelectionEnable.value!!) {
                        adapter.isSelectionEnable.value = false
                    }
                }
                Unit
            }
            else -> throw IllegalArgumentException("Unknown kind $b_3")
        }
}
