/*
 * Serves a fullscreen ad from whichever of two caches, rewarded or interstitial, holds the more
 * valuable ad, and can present one type in place of the other. getFallbackLoadable pops the ad
 * chosen by pickNextCacheableAd and comparePromises. It closes and destroys ads that are not ready
 * and tries again, stopping at a ready ad or an empty pick. The present helpers then set
 * currentLoadable and internalLoadResult together; a swapped type gets a withSwapped result, and
 * an interstitial filling a rewarded slot is wrapped in InterstitialAsRewardedLoadable.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdRepoLogger
import com.drabenex.xmediator.core.domain.fullscreen.FullscreenAd2
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceValue
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadableResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadedAd
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceValueMapper

class InterchangeableFullscreenAdapter(
    private val rewardedCacheService: AdCacheService,
    private val interstitialCacheService: AdCacheService,
    private val primaryAdType: AdType,
    private val onClosed: (LoadedAd) -> Unit,
    private var internalLoadResult: InternalLoadResult,
) : LoadableResult {
    /**
     * Starts as a PlaceholderAdapter and is replaced only by the present helpers;
     * getFallbackLoadable returns it unchanged once no ad can be picked.
     */
    private var currentLoadable: Loadable = PlaceholderAdapter()
    override fun getResult(): InternalLoadResult = internalLoadResult

    override fun getLoadable(): Loadable = currentLoadable

    /**
     * The expiration handler is ignored by this class.
     */
    override fun setFullScreenListener(expirationHandler: FullscreenAd2.ExpirationHandler?) {}

    // Picks the best cached ad of either type; ads that are not ready are closed and destroyed.
    override fun getFallbackLoadable(): Loadable {
            // A null pick ends the search. An ad that is not a ready Showable is closed and
            // destroyed, and the recursive call pops again, so the search moves on until an ad is
            // ready or the pick is null.
            pickNextCacheableAd()?.let { cacheableAd ->
                if (cacheableAd.adapter is Showable && cacheableAd.adapter.isReady()) {
                    cacheableAd.refreshLoadInfo()
                    // True whenever the ad's type differs from primaryAdType. Example: with
                    // primaryAdType REWARDED, a popped INTERSTITIAL makes this true and the first
                    // branch wraps it, while a popped REWARDED makes it false and the ad keeps its
                    // original format.
                    val isInterstitialAsRewarded = cacheableAd.internalResult.adType != primaryAdType
                    val isInterstitialAndLeftPrimaryAdType = cacheableAd.internalResult.adType == AdType.INTERSTITIAL &&
                        isInterstitialAsRewarded
                    val isInterstitialAndPrimaryAdType =
                        cacheableAd.internalResult.adType == AdType.INTERSTITIAL && !isInterstitialAsRewarded
                    val isRewardedAndLeftPrimaryAdType =
                        cacheableAd.internalResult.adType == AdType.REWARDED && isInterstitialAsRewarded
                    // At most one flag is true; a REWARDED ad under a REWARDED primaryAdType, or
                    // any other type, reaches presentInOriginalFormat.
                    return when {
                        isInterstitialAndLeftPrimaryAdType -> presentWrappedInterstitial(cacheableAd)
                        isInterstitialAndPrimaryAdType -> presentAsInterstitial(cacheableAd)
                        isRewardedAndLeftPrimaryAdType -> presentAsRewarded(cacheableAd)
                        else -> presentInOriginalFormat(cacheableAd)
                    }
                } else {
                    closeAndDestroy(cacheableAd)
                    return getFallbackLoadable()
                }
            }
            return currentLoadable
        }

    /**
     * A lone non-empty cache wins outright, two non-empty caches go to comparePromises, and two
     * empty ones fall back to primaryAdType's cache. The result is whatever that pop returns, or
     * null when the chosen type is neither INTERSTITIAL nor REWARDED.
     */
    private fun pickNextCacheableAd(): LoadedAd? {
        val bestInstanceFromRewardedCacheService = rewardedCacheService.getBest()
        val bestInstanceFromInterstitialCacheService = interstitialCacheService.getBest()

        val adType = when {
            bestInstanceFromRewardedCacheService == null && bestInstanceFromInterstitialCacheService != null ->
                AdType.INTERSTITIAL
            bestInstanceFromInterstitialCacheService == null && bestInstanceFromRewardedCacheService != null ->
                AdType.REWARDED
            bestInstanceFromRewardedCacheService != null && bestInstanceFromInterstitialCacheService != null ->
                comparePromises(
                    bestInstanceFromRewardedCacheService,
                    bestInstanceFromInterstitialCacheService,
                )
            else -> primaryAdType
        }

        return when (adType) {
            AdType.INTERSTITIAL -> interstitialCacheService.pop()
            AdType.REWARDED -> rewardedCacheService.pop()
            else -> null
        }
    }

    /**
     * The higher InstanceValue decides the type; on a tie primaryAdType wins, so equal values with
     * primaryAdType INTERSTITIAL pop the interstitial cache.
     */
    private fun comparePromises(
        bestInstanceFromRewardedCacheService: LoadedAd.Summary,
        bestInstanceFromInterstitialCacheService: LoadedAd.Summary,
    ): AdType {
        val rewardedCacheableAdValue = InstanceValueMapper.toInstanceValue(bestInstanceFromRewardedCacheService.successResult)
        val interstitialCacheableAdValue = InstanceValueMapper.toInstanceValue(bestInstanceFromInterstitialCacheService.successResult)

        // This adapter is passed as the third argument so the message can read primaryAdType.
        AdRepoLogger.logDebug(TAG, message = { describeComparison(rewardedCacheableAdValue, interstitialCacheableAdValue, this) })
        return when {
            rewardedCacheableAdValue > interstitialCacheableAdValue -> AdType.REWARDED
            interstitialCacheableAdValue > rewardedCacheableAdValue -> AdType.INTERSTITIAL
            else -> primaryAdType
        }
    }

    private fun presentAsInterstitial(cacheableAd: LoadedAd): Loadable {
        AdRepoLogger.logDebug(TAG, message = { logInterstitialInOriginalFormat() })
        currentLoadable = cacheableAd.adapter
        cacheableAd.refreshLoadInfo()
        internalLoadResult = cacheableAd.internalResult
        return currentLoadable
    }

    /**
     * Used when a REWARDED ad fills a different primary type: the adapter is returned unwrapped,
     * but the result is marked withSwapped.
     */
    private fun presentAsRewarded(cacheableAd: LoadedAd): Loadable {
        AdRepoLogger.logInfo(TAG, message = { logRewardedSwappedAsInterstitial() })
        currentLoadable = cacheableAd.adapter
        cacheableAd.refreshLoadInfo()
        internalLoadResult = cacheableAd.internalResult.withSwapped()

        return currentLoadable
    }

    /**
     * currentLoadable keeps the wrapper, so the reward behaviour is also present when
     * getLoadable() later returns it.
     */
    private fun presentWrappedInterstitial(cacheableAd: LoadedAd): InterstitialAsRewardedLoadable {
        // Returns the same wrapper instance it stores, so that instance's rewardEarned flag
        // governs the reward for this presentation.
        AdRepoLogger.logInfo(TAG, message = { logInterstitialSwappedAsRewarded() })
        val wrapped = InterstitialAsRewardedLoadable(cacheableAd.adapter)
        currentLoadable = wrapped
        cacheableAd.refreshLoadInfo()
        internalLoadResult = cacheableAd.internalResult.withSwapped()
        return wrapped
    }

    private fun presentInOriginalFormat(cacheableAd: LoadedAd): Loadable {
        AdRepoLogger.logDebug(TAG, message = { logRewardedInOriginalFormat() })
        currentLoadable = cacheableAd.adapter
        cacheableAd.refreshLoadInfo()
        internalLoadResult = cacheableAd.internalResult
        return currentLoadable
    }

    /**
     * onClosed receives the ad before its adapter is destroyed.
     */
    private fun closeAndDestroy(cacheableAd: LoadedAd) {
        AdRepoLogger.logDebug(TAG, message = { logCacheableAdNotReady(cacheableAd) })
        onClosed(cacheableAd)
        cacheableAd.adapter.destroy()
    }

    companion object {
        private const val TAG = "interchangeable_promise"

        private fun logInterstitialSwappedAsRewarded(): String = "Using INTERSTITIAL ad as REWARDED (swapped)"

        private fun logInterstitialInOriginalFormat(): String = "Using INTERSTITIAL ad in original format"

        private fun logRewardedSwappedAsInterstitial(): String = "Using REWARDED ad as INTERSTITIAL (swapped)"

        private fun logRewardedInOriginalFormat(): String = "Using REWARDED ad in original format"

        private fun logCacheableAdNotReady(cacheableAd: LoadedAd): String {
            cacheableAd.refreshLoadInfo()
            cacheableAd.refreshLoadInfo()
            return "cacheableAd ${InstanceValueMapper.toInstanceValue(cacheableAd.successResult)} is not ready"
        }

        /**
         * The third parameter is this adapter instance; only its primaryAdType is read.
         */
        private fun describeComparison(
            rewardedCacheableAdValue: InstanceValue,
            interstitialCacheableAdValue: InstanceValue,
            primaryAdType: InterchangeableFullscreenAdapter
        ): String {
            return "Comparing ads - Rewarded: $rewardedCacheableAdValue, " +
                "Interstitial: $interstitialCacheableAdValue, Primary: ${primaryAdType.primaryAdType}"
        }
    }
}
