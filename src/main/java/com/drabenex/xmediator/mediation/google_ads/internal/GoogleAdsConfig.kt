/*
 * Builds the Google Ads adapter's immutable settings from a loosely typed parameter map.
 * Factory.create reads each key, applies defaults for missing or unparsable values and passes them
 * by position to the constructor, so the constructor and the argument list must change together.
 * The three eCPM options are exposed again as the calculator's ordered request flags.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.content.Context

internal class GoogleAdsConfig(
    val context: Context,
    val extraParams: GoogleInitParams,
    val testMode: Boolean,
    val mediationName: String,
    val adInstancePartnerName: String?,
    val blockDescendantsFocusability: Boolean,
    val biddingCacheBanner: Boolean,
    val biddingCacheInterstitial: Boolean,
    val biddingCacheRewarded: Boolean,
    val ecpmLegacyDisabled: Boolean,
    val ecpmRecursive: Boolean,
    val ecpmRecursiveFallback: Boolean,
) {
    /** The bidders' eCPM calculator flags, in its order. */
    val firstRequestFlag: Boolean get() = ecpmLegacyDisabled
    val secondRequestFlag: Boolean get() = ecpmRecursive
    val thirdRequestFlag: Boolean get() = ecpmRecursiveFallback

    companion object Factory {

        fun create(context: Context, params: Map<String, Any?>): GoogleAdsConfig {

            // The application context is kept, not the given one, so the config holds no reference
            // to an activity.
            val applicationContext = context.applicationContext
            val extraParams = GoogleInitParams.fromParams(params)
            // Values go through toString().toBoolean(), so only true in any letter case gives
            // true; yes, 1 or a missing key give false.
            val testMode: Boolean = params.get("test")?.toString()?.toBoolean() ?: false
            // A non-String value falls back to XMediator, just as a missing one does.
            val mediationName: String = params.get("mediation_name") as? String ?: "XMediator"
            val adInstancePartnerName: String? = params.get("ad_instance_partner_name") as? String
            val blockDescendantsFocusability: Boolean = params.get("block_descendants_focusability")?.toString()?.toBoolean() ?: false
            val biddingCacheBanner: Boolean = params.get("adapter_admob_bidding_cache_ban")?.toString()?.toBoolean() ?: false
            val biddingCacheInterstitial: Boolean = params.get("adapter_admob_bidding_cache_itt")?.toString()?.toBoolean() ?: false
            val biddingCacheRewarded: Boolean = params.get("adapter_admob_bidding_cache_rew")?.toString()?.toBoolean() ?: false

            // Unlike the other flags, a missing or null value here defaults to true; a present
            // value other than true still gives false.
            val ecpmLegacyDisabled: Boolean = params.get("adapter_admob_bidding_ecpm_legacy_disabled")?.toString()?.toBoolean() ?: true
            val ecpmRecursive: Boolean = params.get("adapter_admob_bidding_ecpm_recursive")?.toString()?.toBoolean() ?: false
            val ecpmRecursiveFallback: Boolean = params.get("adapter_admob_bidding_ecpm_recursive_fallback")?.toString()?.toBoolean() ?: false

            return GoogleAdsConfig(
                applicationContext,
                extraParams,
                testMode,
                mediationName,
                adInstancePartnerName,
                blockDescendantsFocusability,
                biddingCacheBanner,
                biddingCacheInterstitial,
                biddingCacheRewarded,
                ecpmLegacyDisabled,
                ecpmRecursive,
                ecpmRecursiveFallback
            )
        }
    }

}
