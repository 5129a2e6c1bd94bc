/*
 * Computes adaptive banner values in dp from the display metrics. The nullable overload returns
 * the width it is given, or the screen width in dp when the width is null.
 */
package com.drabenex.xmediator.core.domain.banner

import android.content.Context

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

internal class BannerSizeResolver(private val context: Context) : BannerHeightCalculator {

    override fun getAdaptiveHeight(width: Int?): Int = width ?: run {
        val screenWidthDp =
            (context.resources.displayMetrics.widthPixels / context.resources.displayMetrics.density).roundToInt()
        screenWidthDp
    }

    override fun getAdaptiveHeight(width: Int): Int {
        val density = context.resources.displayMetrics.density
        val maxHeight = min(150, (context.resources.displayMetrics.heightPixels / density).roundToInt().let {
            (it * 0.2f).roundToInt()
        })
        // For example, width 360 gives 112.5, rounded to 113; the result is never below 100.
        val currentHeight = max(100, (width / 320f * 100f).roundToInt())
        // The cap is 150 or a fifth of the screen height, whichever is lower. On a 640 dp screen
        // the cap is 128, so 113 is kept; on a 200 dp screen the cap is 40, and the floor raises
        // the result to 50.
        val finalHeight = max(50, min(currentHeight, maxHeight))
        return finalHeight
    }
}
