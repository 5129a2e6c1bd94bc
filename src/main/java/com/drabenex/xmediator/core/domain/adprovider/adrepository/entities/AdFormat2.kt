/*
 * Models the ad formats the repository works with as a closed hierarchy: banners keyed by size,
 * full-screen ads keyed by subtype, and natives keyed by Native.Size. The subclasses are data
 * classes with value equality, so a prebuilt companion instance equals any newly built format with
 * the same key. The final toString turns each format into a short fixed key. BannerSize.resolve
 * maps a size key to the public Banner.Size.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities

import android.app.Application
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.Native

sealed class AdFormat2 {

    data class BannerFormat(
        val sizeKey: BannerSize
    ) : AdFormat2()

    data class FullScreenFormat(
        val subtype: FullScreenType
    ) : AdFormat2()

    data class NativeFormat(
        val size: Native.Size
    ) : AdFormat2()

    sealed class FullScreenType {
        data object Interstitial : FullScreenType()
        data object Rewarded : FullScreenType()
        data object AppOpen : FullScreenType()
    }

    sealed class BannerSize {
        data object Phone : BannerSize()
        data object Tablet : BannerSize()
        data object Mrec : BannerSize()
        data object Adaptive : BannerSize()

        /**
         * Only Adaptive uses the Application, building a size through Banner.Size.Adaptive.create
         * on every call; the other three keys return fixed Banner.Size values and ignore the
         * argument.
         */
        fun resolve(context: Application): Banner.Size {
            return when (this) {
                Phone -> Banner.Size.Phone
                Tablet -> Banner.Size.Tablet
                Mrec -> Banner.Size.Mrec
                Adaptive -> Banner.Size.Adaptive.create(context)
            }
        }
    }

    /**
     * Because this is final, the data subclasses do not generate their own toString, so
     * BannerFormat(BannerSize.Phone) prints as ban-phone rather than a field dump.
     */
    final override fun toString(): String {
        return when (this) {
            is BannerFormat -> when (sizeKey) {
                BannerSize.Mrec -> "ban-mrec"
                BannerSize.Phone -> "ban-phone"
                BannerSize.Tablet -> "ban-tablet"
                BannerSize.Adaptive -> "ban-adaptive"
            }

            is FullScreenFormat -> when (subtype) {
                FullScreenType.AppOpen -> "apo"
                FullScreenType.Interstitial -> "itt"
                FullScreenType.Rewarded -> "rew"
            }

            is NativeFormat -> when (size) {
                Native.Size.COMPACT -> "nat_c"
                Native.Size.STANDARD -> "nat_s"
            }
        }
    }

    companion object {
        @JvmField val appOpenFormat = FullScreenFormat(FullScreenType.AppOpen)
        @JvmField val interstitialFormat = FullScreenFormat(FullScreenType.Interstitial)
        @JvmField val rewardedFormat = FullScreenFormat(FullScreenType.Rewarded)
        @JvmField val bannerMrecFormat = BannerFormat(BannerSize.Mrec)
        @JvmField val bannerPhoneFormat = BannerFormat(BannerSize.Phone)
        @JvmField val bannerTabletFormat = BannerFormat(BannerSize.Tablet)
        @JvmField val bannerAdaptiveFormat = BannerFormat(BannerSize.Adaptive)
        @JvmField val nativeCompactFormat = NativeFormat(Native.Size.COMPACT)
        @JvmField val nativeStandardFormat = NativeFormat(Native.Size.STANDARD)
    }
}
