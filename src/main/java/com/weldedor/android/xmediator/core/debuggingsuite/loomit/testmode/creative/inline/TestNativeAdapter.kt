/*
 * Serves a fixed test native ad through the mediation NativeAdapter contract without any network
 * request. load() hands off to a TestBannerBehavior. Its success callback builds a
 * TestNativeAdView, attaches the root click handler, marks the adapter ready and notifies
 * loadListener, while its failure callback forwards the error. render() binds the view's title,
 * body, icon, call-to-action and badge into the caller's NativeView and returns the view with the
 * five matching components. The view reports its impression and clicks through showListener, so
 * that listener must be set before layout for those events to reach anyone.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.inline

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.api.NativeView
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.native_.NativeAdapterView
import com.drabenex.xmediator.core.domain.native_.NativeComponent
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.TestLoadParams

class TestNativeAdapter(
    loadParams: TestLoadParams,
    private val applicationContext: Context
) : NativeAdapter {

    /**
     * Nullable so destroy() can release it; after that, load() does nothing because of the safe
     * call. Its callbacks are bound method references, so loading results flow back into this
     * adapter.
     */
    private var bannerBehavior: TestBannerBehavior? = TestBannerBehavior(
        loadParams = loadParams,
        onLoaded = ::onAdLoaded,
        onFailedToLoad = ::onLoadFailed
    )

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    /**
     * Becomes true only in onAdLoaded; nothing in this class sets it back to false.
     */
    private var ready = false
    /**
     * Created by onAdLoaded with the root click handler attached; render() reuses it when present.
     */
    private var adView: TestNativeAdView? = null

    override fun isReady(): Boolean = ready

    /**
     * Click listeners are cleared before the references are dropped, so a view that is still
     * attached no longer calls back into this adapter.
     */
    override fun destroy() {
        bannerBehavior?.destroy()
        bannerBehavior = null
        adView?.setOnClickListener(null)
        adView?.ctaView?.setOnClickListener(null)
        adView = null
        loadListener = null
        showListener = null
    }

    override fun load() {
        bannerBehavior?.load()
    }

    override suspend fun render(
        nativeView: NativeView,
        adSpace: String?
    ): Either<AdapterShowError, NativeAdapterView> {
        // Uses the loaded view once load has succeeded; otherwise it builds a fresh one, which has
        // the call-to-action handler but not the root click handler, because only onAdLoaded
        // attaches that.
        val view = adView ?: TestNativeAdView(applicationContext)
        // These assignments tell the caller's NativeView which concrete subview plays each role;
        // the returned component set lists exactly these five.
        nativeView.title = view.titleView
        nativeView.body = view.bodyView
        nativeView.icon = view.iconView
        nativeView.callToAction = view.ctaView
        nativeView.adBadge = view.adBadgeView

        return NativeAdapterView(
            view,
            availableComponents = setOf(
                NativeComponent.TITLE_LABEL,
                NativeComponent.BODY_LABEL,
                NativeComponent.ICON_IMAGE_VIEW,
                NativeComponent.CALL_TO_ACTION_BUTTON,
                NativeComponent.AD_BADGE
            )
        ).success()
    }

    /**
     * Forwards the behavior's error unchanged, and ready keeps its current value.
     */
    private fun onLoadFailed(it: AdapterLoadError) {
        loadListener?.onFailedToLoad(it)
    }

    /**
     * Each successful load builds a new view and replaces any earlier one, so every load gets its
     * own one-time impression tracking.
     */
    private fun onAdLoaded() {
        val view = TestNativeAdView(applicationContext)
        view.setOnClickListener(TestNativeAdClickListener(this))
        adView = view
        ready = true
        loadListener?.onLoaded(AdapterLoadInfo(subNetwork = "sub_network_test"))
    }

    private fun onAdClicked(view: View) {
        // Quick fade animation to visually confirm the click
        val fade = AlphaAnimation(1.0f, 0.3f).apply {
            // Fades from alpha 1.0 to 0.3 in 100 ms, then makes one reversed repeat back to 1.0,
            // about 200 ms in total; the click is reported at once, not after the animation ends.
            duration = 100
            repeatCount = 1
            repeatMode = Animation.REVERSE
        }
        view.startAnimation(fade)
        showListener?.onClicked()
    }

    /**
     * Declared inner so its handlers read the enclosing adapter's showListener at the moment they
     * fire, not when the view was built.
     */
    @SuppressLint("UseKtx")
    inner class TestNativeAdView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : LinearLayout(context, attrs, defStyleAttr) {

        /**
         * Together with removing the layout listener, this flag limits each view to at most one
         * impression report.
         */
        internal var isAlreadyShow = false

        internal val titleView: TextView
        internal val bodyView: TextView
        internal val iconView: ImageView
        internal val ctaView: Button
        internal val adBadgeView: View

        init {
            orientation = VERTICAL
            // Padding, sizes and margins in this view are raw pixel values, not density-scaled.
            setPadding(24, 24, 24, 24)
            setBackgroundColor(Color.parseColor("#F5F5F5"))

            // Row: [icon] [ad badge] [text column]
            val headerRow = LinearLayout(context).apply {
                orientation = HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }

            // Icon
            iconView = ImageView(context).apply {
                minimumWidth = 80
                minimumHeight = 80
                maxWidth = 80
                maxHeight = 80
                setImageResource(R.drawable.com_weldedor_drawable_loomit_logo_by_x3m)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }

            // Ad badge — small "Ad" indicator
            adBadgeView = TextView(context).apply {
                text = "Ad"
                textSize = 10f
                setTextColor(Color.WHITE)
                setBackgroundColor(Color.parseColor("#FFB300")) // amber
                setPadding(8, 4, 8, 4)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { marginStart = 8 }
            }

            // Text column: headline, body
            val textColumn = LinearLayout(context).apply {
                orientation = VERTICAL
                // Zero width with weight 1 makes the text column take whatever row width is left
                // after the icon and badge.
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                ).apply { marginStart = 12 }
            }

            titleView = TextView(context).apply {
                text = context.getString(R.string.com_weldedor_test_native_ad_title)
                textSize = 14f
                setTypeface(null, Typeface.BOLD)
                setTextColor(Color.BLACK)
            }

            bodyView = TextView(context).apply {
                text = context.getString(R.string.com_weldedor_test_native_ad_body_text)
                textSize = 12f
                setTextColor(Color.DKGRAY)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = 4 }
            }

            ctaView = Button(context).apply {
                text = context.getString(R.string.com_weldedor_test_native_learn_more)
                textSize = 12f
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = 12 }
                // The button reports a click straight to showListener, without the fade and
                // without passing through the root click handler.
                setOnClickListener { showListener?.onClicked() }
            }

            textColumn.addView(titleView)
            textColumn.addView(bodyView)

            headerRow.addView(iconView)
            headerRow.addView(adBadgeView)
            headerRow.addView(textColumn)

            addView(headerRow)
            addView(ctaView)

            // Global layout fires on every layout pass; the check waits until the view is visible
            // itself and shown through all its ancestors (isShown), then counts one impression.
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (visibility == VISIBLE
                        && isShown
                        && !isAlreadyShow
                    ) {
                        // Unregisters first so later layout passes stop re-running the check.
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        showListener?.onNetworkImpression()
                        isAlreadyShow = true
                    }
                }
            })
        }
    }

    /**
     * Nested rather than inner, holding an explicit adapter reference; it only forwards the
     * clicked view to the private onAdClicked.
     */
    private class TestNativeAdClickListener(private val adapter: TestNativeAdapter) :
        View.OnClickListener {
        override fun onClick(v: View) {
            adapter.onAdClicked(v)
        }
    }
}
