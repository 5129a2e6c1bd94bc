/*
 * Builds a test banner sized to a BannerSize and moves a logo inside it. The constructor converts
 * the size to pixels, fixes the view's size and inflates one layout per size. startAnimation()
 * finds the logo in that layout and loops it, and stopAnimation(), which also runs on window
 * detach, ends the loop.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.inline

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorRes
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.domain.banner.BannerSize

@SuppressLint("ViewConstructor", "Only used programmatically")
internal class TestNetworkBannerView @JvmOverloads constructor(
    context: Context,
    bannerSize: BannerSize,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var animator: ValueAnimator? = null

    init {
        // Scales the size by screen density and truncates with toInt(); for example, a width of
        // 320 at density 2.0 gives 640 px.
        val widthPx = (bannerSize.width * resources.displayMetrics.density).toInt()
        val heightPx = (bannerSize.height * resources.displayMetrics.density).toInt()

        minimumWidth = widthPx
        minimumHeight = heightPx

        val params = LayoutParams(widthPx, heightPx)
        layoutParams = params

        val inflater = LayoutInflater.from(context)
        // This when has no else branch, so a new BannerSize subtype must get a layout here before
        // the code compiles.
        val id = when (bannerSize) {
            BannerSize.Phone -> R.layout.com_weldedor_layout_test_banner_phone_view
            BannerSize.Tablet -> R.layout.com_weldedor_layout_test_banner_tablet_view
            BannerSize.Mrec -> R.layout.com_weldedor_layout_test_banner_mrec_view
            is BannerSize.Adaptive -> R.layout.com_weldedor_layout_test_banner_adaptive_view
        }

        inflater.inflate(id, this, true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the endlessly repeating animator so it does not keep running after the view leaves
        // the window.
        stopAnimation()
    }

    fun setColor(@ColorRes colorRes: Int) {
        setBackgroundResource(colorRes)
    }

    fun startAnimation() {
        // Returns without animating when the inflated layout has no logo view.
        val logo = findViewById<ImageView>(R.id.com_weldedor_banner_logo) ?: return
        val radius = 20f

        // Each cycle sweeps the angle from 0 to 2π in 4 seconds at constant speed and repeats
        // forever.
        val animator = ValueAnimator.ofFloat(0f, (2 * Math.PI).toFloat())
        animator.apply {
            duration = 4000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            // Moves the logo along a figure-eight path
            addUpdateListener { animation: ValueAnimator ->
                val progress = animation.animatedValue as Float
                val angle = progress.toDouble()

                val x = radius * kotlin.math.sin(angle).toFloat()
                // y equals radius·sin(2a)/2, twice the frequency of x, which traces the
                // figure-eight: at a = π/4, x ≈ 14.1 and y = 10; at a = π/2, x = 20 and y = 0.
                val y = radius * kotlin.math.sin(angle).toFloat() * kotlin.math.cos(angle)
                    .toFloat()

                logo.translationX = x
                logo.translationY = y
            }
            // Stored so stopAnimation() and onDetachedFromWindow can cancel it later.
            this@TestNetworkBannerView.animator = this
        }.start()
    }

    fun stopAnimation() {
        animator?.cancel()
        // Removing the listeners drops the lambda's reference to the logo view.
        animator?.removeAllUpdateListeners()
        animator = null
    }
}
