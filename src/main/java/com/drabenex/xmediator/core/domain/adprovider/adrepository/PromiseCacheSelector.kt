/*
 * Picks the more valuable summary from the getBest entries of the rewarded and interstitial
 * caches, without calling pop. An empty cache loses to the other. When both hold an ad, the higher
 * InstanceValue wins, and a tie goes to rewarded only if primaryAdType is REWARDED, otherwise to
 * interstitial. When both caches are empty, an error is logged and the caller's callbackValue is
 * returned.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdRepoLogger
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadedAd
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceValueMapper

class PromiseCacheSelector(
    internal val rewardedCacheService: AdCacheService,
    internal val interstitialCacheService: AdCacheService,
    internal val primaryAdType: AdType,
) {
    fun selectBestInstance(callbackValue: LoadedAd.Summary): LoadedAd.Summary {
        val bestInstanceFromRewardedCacheService = rewardedCacheService.getBest()
        val bestInstanceFromInterstitialCacheService = interstitialCacheService.getBest()

        val promise = when {
            // If both are null this yields null, which leads to the callbackValue branch.
            bestInstanceFromRewardedCacheService == null -> bestInstanceFromInterstitialCacheService

            bestInstanceFromInterstitialCacheService == null -> bestInstanceFromRewardedCacheService

            else -> {
                val bestInstanceFromRewarded = InstanceValueMapper.toInstanceValue(bestInstanceFromRewardedCacheService.successResult)
                val bestInstanceFromInterstitial = InstanceValueMapper.toInstanceValue(bestInstanceFromInterstitialCacheService.successResult)
                when {
                    bestInstanceFromRewarded > bestInstanceFromInterstitial -> bestInstanceFromRewardedCacheService
                    bestInstanceFromInterstitial > bestInstanceFromRewarded -> bestInstanceFromInterstitialCacheService
                    // Ties match comparePromises in InterchangeableFullscreenAdapter except when
                    // primaryAdType is neither type; then the interstitial wins here.
                    primaryAdType == AdType.REWARDED -> bestInstanceFromRewardedCacheService
                    else -> bestInstanceFromInterstitialCacheService
                }
            }
        }

        if (promise != null) {
            AdRepoLogger.logDebug(
                "InterchangeableFullscreenFactory",
                message = { logPromiseFromBestInstanceCache(promise) }
            )
            return promise
        } else {
            AdRepoLogger.logError(
                "InterchangeableFullscreenFactory",
                message = { logPromiseFromCallbackValue(callbackValue) }
            )
            return callbackValue
        }
    }

    companion object {
        private fun logPromiseFromBestInstanceCache(promise: LoadedAd.Summary): String = "create promise from best instance cache = $promise"

        private fun logPromiseFromCallbackValue(callbackValue: LoadedAd.Summary): String = "create promise from callback value  = $callbackValue"
    }
}
