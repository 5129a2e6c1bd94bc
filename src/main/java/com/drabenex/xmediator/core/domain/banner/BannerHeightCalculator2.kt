/*
 * Picks an adaptive banner height in dp by taking the tallest height the resolvers suggest for a
 * width and clamping it between 50 and a screen-based cap. The cap is 15% of the screen height in
 * dp, limited to 90 and raised to at least 50.
 */
package com.drabenex.xmediator.core.domain.banner

import android.content.Context
import kotlin.math.roundToInt

internal class BannerHeightCalculator2(
    private val context: Context
) : BannerHeightCalculator {

    private val minimalHeight = 50
    private val maximalHeight = 90
    private val heightResolvers: List<AdaptiveBannerHeight> = listOf(
        AdMobAdaptiveBannerHeight(),
        AppLovinAdaptiveBannerHeight(),
    )

    /**
     * When height is null this returns the screen width in dp, e.g. 1080 px at density 2.625 gives
     * 411.
     */
    override fun getAdaptiveHeight(height: Int?): Int =
        height ?: (context.resources.displayMetrics.widthPixels / context.resources.displayMetrics.density).roundToInt()

    override fun getAdaptiveHeight(width: Int): Int {
        val verticalConstraint = getVerticalConstraint()
        val maxReturnedHeight = heightResolvers.maxOfOrNull { resolver ->
            resolver.getAdaptiveHeight(width)
        } ?: minimalHeight
        // Example: resolvers return 60 and 100 with a cap of 90, giving 90; the 50 fallback
        // applies only to an empty resolver list.
        return maxOf(minimalHeight, minOf(verticalConstraint, maxReturnedHeight))
    }

    private fun getVerticalConstraint(): Int {
        val screenHeight = context.resources.displayMetrics.heightPixels / context.resources.displayMetrics.density
        val displayHeight = screenHeight.roundToInt()
        // Example: 800 dp high gives 120, capped to 90; 300 dp gives 45, raised to 50.
        val screenThirdMatch = (displayHeight * 0.15f).roundToInt()
        val constraint = minOf(screenThirdMatch, maximalHeight)
        return maxOf(minimalHeight, constraint)
    }
}
