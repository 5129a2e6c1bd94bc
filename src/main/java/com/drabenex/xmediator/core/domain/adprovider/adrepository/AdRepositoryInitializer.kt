/*
 * Starts the ad repository services described by an AdRepositoryConfig, or only logs when there is
 * no config. With a config, it first optionally stores the IAF entry, then settles on one device
 * banner size and starts one repository per ad type config through the provider. The banner size
 * is either forced to Phone by a toggle, or taken from the detector's cache, or computed once from
 * the screen and written back to that cache. A Phone-keyed banner config is expanded by
 * cachePlacement into two repositories, one for the device size and one for the other size, with
 * every placement lazy in the second.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2.BannerSize
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRepositoryConfig
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdTypeConfig
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.BannerSizeDetector
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlin.math.sqrt

class AdRepositoryInitializer internal constructor(
    private val adRepositoryServiceFactory: AdRepositoryProvider,
    private val detectBannerSize: BannerSizeDetector,
    private val interchangeableConfigService: AdCacheStore,
) {

    /**
     * Suspends while repositories start one after another in config order; a null config starts
     * nothing and only logs.
     */
    suspend fun initialize(adRepositoryConfig: AdRepositoryConfig?) {
        if (adRepositoryConfig != null) {
            XMediatorLogger.info(Category.adRepoCategory) { initializingMessage(adRepositoryConfig) }

            // The IAF entry is stored before any repository starts, and only when the toggle is on
            // and both config and iafConfig are non-null.
            if (XMediatorToggles.isIAFV2Enabled) {
                adRepositoryConfig.config?.iafConfig?.let { cacheEntry ->
                    interchangeableConfigService.storeAdEntry(cacheEntry)
                }
            }

            val bannerSize = if (XMediatorToggles.isAdRepositoryForceBannerSizePhoneEnabled) {
                Banner.Size.Phone
            } else {
                // The cached value is reused, so display metrics are read once per detector; the
                // forced Phone branch above never writes this cache.
                detectBannerSize.cachedSize ?: run {
                    val displayMetrics = detectBannerSize.context.resources.displayMetrics
                    // Pixels divided by dots per inch give inches per axis, for example 1080/420 ≈
                    // 2.57 wide and 2340/420 ≈ 5.57 high, a diagonal of about 6.14 inches, so
                    // Phone.
                    val widthInches = displayMetrics.widthPixels / displayMetrics.xdpi
                    val heightInches = displayMetrics.heightPixels / displayMetrics.ydpi
                    // Screens with a diagonal of at least 7 inches count as tablets
                    if (sqrt((heightInches * heightInches + widthInches * widthInches).toDouble()) >= 7
                    ) Banner.Size.Tablet else Banner.Size.Phone
                }.also { detectBannerSize.cachedSize = it }
            }
            val configs = adRepositoryConfig.adTypeConfigs
            configs.forEach { adTypeConfig ->
                when (val adFormat = adTypeConfig.adCacheType) {
                    is AdFormat2.BannerFormat -> {
                        // A Phone-keyed config stands for the generic banner and is loaded under
                        // the device size; Tablet, Mrec and Adaptive keys start their own
                        // repository directly.
                        if (adFormat.sizeKey == BannerSize.Phone) {
                            cachePlacement(adTypeConfig, bannerSize)
                        } else {
                            adRepositoryServiceFactory.getRepository(adFormat)
                                .startBannerServices(adTypeConfig)
                        }
                    }

                    is AdFormat2.NativeFormat -> {
                        // With the native toggle off, native configs are skipped entirely rather
                        // than deferred.
                        if (XMediatorToggles.isNativeAdsEnabled) {
                            adRepositoryServiceFactory.getRepository(adFormat)
                                .startBannerServices(adTypeConfig)
                        }
                    }

                    else -> {
                        adRepositoryServiceFactory.getRepository(adFormat).startBannerServices(adTypeConfig)
                    }
                }
            }
        } else {
            XMediatorLogger.info(Category.adRepoCategory) { noConfigurationsMessage() }
        }
    }

    // Loads the detected banner size and also the alternative size, with all its placements as lazy ones
    private suspend fun cachePlacement(adTypeConfig: AdTypeConfig, bannerSize: Banner.Size) {
        // The repository is chosen by the detected size, not the config's key, so on a tablet a
        // Phone-keyed config loads into the Tablet repository. Any size other than Tablet gets
        // Tablet as its alternative.
        adRepositoryServiceFactory.getRepository(AdFormat2.BannerFormat(bannerSize.toAdFormatBannerSize()))
            .let { adRepositoryLoader ->
                adRepositoryLoader.startBannerServices(adTypeConfig)
                val alternativeBannerSize = if (bannerSize.toAdFormatBannerSize() == BannerSize.Tablet) {
                    BannerSize.Phone
                } else {
                    BannerSize.Tablet
                }

                // The alternative repository gets a copy with no eager placements and all
                // placements lazy, lazy ones first; limits, retry, concurrency and the Phone-keyed
                // adCacheType are copied unchanged.
                adRepositoryServiceFactory.getRepository(AdFormat2.BannerFormat(alternativeBannerSize))
                    .let { adRepositoryLoader2 ->
                        adRepositoryLoader2.startBannerServices(
                            AdTypeConfig(
                                emptyList(),
                                adTypeConfig.lazyPlacements + adTypeConfig.eagerPlacements,
                                adTypeConfig.cacheConfiguration,
                                adTypeConfig.retry,
                                adTypeConfig.concurrency,
                                adTypeConfig.adCacheType
                            )
                        )
                    }
            }
    }

    /**
     * Adaptive is matched by type, so every adaptive width maps to the single Adaptive key.
     */
    private fun Banner.Size.toAdFormatBannerSize(): BannerSize = when (this) {
        is Banner.Size.Adaptive -> BannerSize.Adaptive
        Banner.Size.Mrec -> BannerSize.Mrec
        Banner.Size.Phone -> BannerSize.Phone
        Banner.Size.Tablet -> BannerSize.Tablet
    }

    companion object {
        private fun noConfigurationsMessage() = "No Ad Repository Configurations found."
        /**
         * Both messages are built inside the logger lambdas, only when the info log is emitted.
         */
        private fun initializingMessage(adRepositoryConfig: AdRepositoryConfig?) =
            "Initializing Ad Repository with configuration: $adRepositoryConfig"
    }
}
