/*
 * Maps the public Banner.Size options onto internal sizes: Phone is 320x50, Tablet 728x90 and Mrec
 * 300x250, all with a null maxWidth.
 */
package com.drabenex.xmediator.core.domain.banner

import com.drabenex.xmediator.core.api.Banner

sealed class BannerSize(val width: Int, val height: Int, val maxWidth: Int? = null) {

    object Phone : BannerSize(width = 320, height = 50)

    object Tablet : BannerSize(width = 728, height = 90)

    object Mrec : BannerSize(width = 300, height = 250)

    class Adaptive(width: Int, height: Int, maxWidth: Int?) :
        BannerSize(width, height, maxWidth)

    companion object {

        fun from(bannerSize: Banner.Size): BannerSize = when (bannerSize) {
            Banner.Size.Phone -> Phone
            Banner.Size.Tablet -> Tablet
            Banner.Size.Mrec -> Mrec
            is Banner.Size.Adaptive -> bannerSize.run { Adaptive(width, height, maxWidth) }
        }
    }
}
