/*
 * Loads and displays one native ad slot through the XMediator SDK, with NativeAdListener2 writing
 * the SDK's results back into this object's fields. loadNativeAd runs its checks, stores the
 * config and the caller's LiveData, and then starts a load with loading and pendingAdId set; the
 * listener clears loading and records loadedPlacementId. showNativeAd renders that placement into
 * a FrameLayout, retrying while the SDK reports it is not ready, and uses a weak container
 * reference plus the rendered id to avoid painting the same ad twice. reload repeats the last
 * accepted load, so it does nothing until one load has passed the checks.
 */
package ads4

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import com.drabenex.xmediator.core.domain.native_.NativeComponent
import com.drabenex.xmediator.core.domain.native_.NativeLayout
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.AdConfigManager
import musicplayer.hdvideoplayer.backgroundmusic.R
import com.hm.admanagerx.AdEventsManager
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker
import com.hm.admanagerx.getAdId
import com.hm.admanagerx.isOnline
import com.hm.admanagerx.isPremium
import com.hm.admanagerx.printIt
import com.hm.admanagerx.sendLogs
import com.hm.admanagerx.showToast
import com.weldedor.android.xmediator.core.api.XMediatorAds
import java.lang.ref.WeakReference

class NativeAdManager(context: Application) {

    companion object {
        /**
         * Only this one tag is written to logcat, and every other tag is dropped.
         */
        fun debugLog(tag: String, message: String) {
            if (tag == "AUDIO_FOLDER_LIST_NATIVE_AD") {
                Log.i("ListNativeDbg", message)
            }
        }
    }

    val context: Context = context
    /**
     * Built on first use from adConfigManager and adConfig, so nothing may touch it before
     * loadNativeAd stores them. Its name and screen stay fixed to the first config, even if a
     * later load passes a different one.
     */
    val analyticsTracker: AdAnalyticsTracker by lazy { AdAnalyticsTracker(adConfigManager.name, "native", adConfig.screenName) }
    /**
     * Assigned only after a load passes every check. Readers that may run earlier must test
     * isAdConfigManagerInitialized first.
     */
    lateinit var adConfigManager: AdConfigManager
    lateinit var adConfig: AdConfig

    val isAdConfigManagerInitialized: Boolean
        get() = ::adConfigManager.isInitialized

    /**
     * Set by the listener when a load succeeds. It gates the listener's impression, click and
     * failure handling, and it is the placement that showNativeAd renders.
     */
    var loadedPlacementId: String? = null

    /** placementId para el que ya se invocó `show()`; evita renderizado duplicado. */
    var renderedPlacementId: String? = null
    /**
     * Held weakly so that a view removed from the screen is not kept alive by this manager.
     */
    var containerRef: WeakReference<FrameLayout>? = null
    /**
     * The id of the ad being loaded, which the listener compares against the placementId in
     * onLoaded.
     */
    var pendingAdId: String? = null
    var loading = false
    var impressionShown = false
    /**
     * Counts the isReady retries in showNativeAd. It is reset to 0 by each new load and by each
     * successful show.
     */
    var retryCount = 0

    /**
     * These five LiveData fields belong to the caller and are replaced on every accepted load. A
     * null field means that event is not signalled.
     */
    var loadedLiveData: MutableLiveData<Any>? = null
    var errorLiveData: MutableLiveData<Any>? = null
    var clickedLiveData: MutableLiveData<Any>? = null
    var impressionLiveData: MutableLiveData<Any>? = null
    var loadFailedLiveData: MutableLiveData<Any>? = null

    /**
     * One listener per manager. It is removed and then added again around each load so it is
     * registered only once.
     */
    val listener = NativeAdListener2(this)

    fun loadNativeAd(
        adConfigManager: AdConfigManager,
        adConfig: AdConfig,
        loadedLiveData: MutableLiveData<Any>?,
        errorLiveData: MutableLiveData<Any>?,
        clickedLiveData: MutableLiveData<Any>?,
        impressionLiveData: MutableLiveData<Any>?,
        loadFailedLiveData: MutableLiveData<Any>?,
        reload: Boolean,
    ) {
        debugLog(adConfigManager.name, "loadNativeAdX enter reload=$reload alreadyLoaded=${loadedPlacementId != null}")

        if (!AdsManagerX.isXMediatorInitialized) {
            debugLog(adConfigManager.name, "load abort: XMediator not init")
            // This path signals only loadFailedLiveData and does not fire
            // AdEventsManager.triggerAdFailed, unlike the denial path below.
            loadFailedLiveData?.setValue(Unit)
            "${adConfigManager.name}_${adConfigManager.adConfig.adType} XMediator not init".printIt("AdLogs")
            return
        }

        // Replays the loaded signal to the LiveData passed in this call without storing it.
        // Calling with reload = true skips this shortcut.
        if (loadedPlacementId != null && !reload) {
            debugLog(adConfigManager.name, "load skip: ya cargado → onAdLoaded shortcut")
            loadedLiveData?.setValue(Unit)
            return
        }

        val context = context
        // The first matching case wins. A user who is both offline and premium gets USER_OFFLINE.
        val denialReason = when {
            !context.isOnline() -> AdRequestDenial.USER_OFFLINE
            context.isPremium() -> AdRequestDenial.USER_PREMIUM
            !adConfig.isAdShow -> AdRequestDenial.ADS_DISABLED
            loading -> AdRequestDenial.CURRENTLY_LOADING
            else -> AdRequestDenial.READY
        }
        if (denialReason != AdRequestDenial.READY) {
            debugLog(adConfigManager.name, "load denied: $denialReason")
            loadFailedLiveData?.setValue(Unit)
            AdEventsManager.triggerAdFailed()
            "${adConfigManager.name}_${adConfigManager.adConfig.adType} $denialReason".printIt("AdLogs")
            return
        }

        // Stored only after the checks pass, so a denied call leaves the previous config and
        // LiveData in place.
        this.adConfigManager = adConfigManager
        this.adConfig = adConfig
        this.loadedLiveData = loadedLiveData
        this.errorLiveData = errorLiveData
        this.clickedLiveData = clickedLiveData
        this.impressionLiveData = impressionLiveData
        this.loadFailedLiveData = loadFailedLiveData

        val adId = context.getAdId(adConfig.adId)
        debugLog(adConfigManager.name, "XMediator Native.load adId=$adId")
        impressionShown = false
        retryCount = 0
        "${adConfigManager.name}_${adConfigManager.adConfig.adType} Ad loaded request (Loomit)".printIt("AdLogs")
        context.sendLogs(
            "${adConfigManager.name}_${adConfigManager.adConfig.adType}_request"
        )
        context.showToast("${adConfigManager.name} request send")
        analyticsTracker.trackAdRequest()

        // Removing first keeps addListener from registering the listener twice. Errors are ignored
        // because the listener may not have been registered yet.
        try {
            XMediatorAds.native.removeListener(listener)
        } catch (_: Throwable) {
        }
        // Set before load() so that a result delivered during the call still passes the listener's
        // loading and pendingAdId guard.
        loading = true
        pendingAdId = adId
        try {
            XMediatorAds.native.addListener(listener)
            XMediatorAds.native.load(adId)
        } catch (e: Throwable) {
            // Rolls the state back so the next call is not denied as CURRENTLY_LOADING. The
            // failure is then signalled on both errorLiveData and loadFailedLiveData.
            loading = false
            pendingAdId = null
            try {
                XMediatorAds.native.removeListener(listener)
            } catch (_: Throwable) {
            }
            debugLog(adConfigManager.name, "Native.load exception: ${e.message}")
            Log.w("AdLogs", "Native.load failed for $adId", e)
            errorLiveData?.setValue(e.message ?: "XMediator Native load failed")
            loadFailedLiveData?.setValue(Unit)
            AdEventsManager.triggerAdFailed()
        }
    }

    fun reload() {
        // Both lateinit fields are set only by an accepted load, so reload does nothing before one
        // has happened.
        if (!::adConfigManager.isInitialized || !::adConfig.isInitialized) return
        loadNativeAd(
            adConfigManager, adConfig, loadedLiveData, errorLiveData,
            clickedLiveData, impressionLiveData, loadFailedLiveData, true
        )
    }

    fun showNativeAd(adFrameLayout: FrameLayout?, adLayout: Int) {
        val tag = if (::adConfigManager.isInitialized) adConfigManager.name else "?"
        val context = context
        val pid = loadedPlacementId
        // With no loaded ad, no container or a premium user, the container is emptied and
        // forgotten, so the next valid call renders from scratch.
        if (pid == null || adFrameLayout == null || context.isPremium()) {
            debugLog(tag, "showNativeAd abort: loadedPid=${pid != null} container=${adFrameLayout != null} premium=${context.isPremium()}")
            adFrameLayout?.removeAllViews()
            containerRef = null
            renderedPlacementId = null
            return
        }
        // Skips the call only when the same placement is already drawn into this same live
        // container. If something else has emptied the container, childCount is 0 and the ad is
        // drawn again.
        if (renderedPlacementId == pid && containerRef?.get() === adFrameLayout && adFrameLayout.childCount > 0) {
            debugLog(tag, "showNativeAd skip: mismo contenedor ya pintado pid=$pid")
            Log.d("AdLogs", "showNativeAd: $pid ya pintado — ignorado")
            return
        }
        // Solo si el FL anterior sigue vivo y es otro (cambio de contenedor); si ya se reemplazó en el árbol, get() es null.
        containerRef?.get()?.let { prev ->
            if (prev !== adFrameLayout) {
                prev.removeAllViews()
            }
        }
        // The container is recorded before the SDK checks, so a retry or abort below still counts
        // it as the current container.
        containerRef = WeakReference(adFrameLayout)

        if (!AdsManagerX.isXMediatorInitialized) {
            debugLog(tag, "showNativeAd abort: XMediator no init")
            adFrameLayout.removeAllViews()
            return
        }

        val sdkReady = XMediatorAds.native.isReady(pid)
        debugLog(tag, "showNativeAd pid=$pid isReady=$sdkReady w=${adFrameLayout.width} h=${adFrameLayout.height}")
        if (!sdkReady) {
            // Warns only once for each series of retries.
            if (retryCount == 0) Log.w("AdLogs", "showNativeAd: isReady=false para $pid — reintentando")
            debugLog(tag, "isReady=false → post/reintentos")
            adFrameLayout.post {
                // Each failed attempt bumps retryCount and tries again after 200 ms. Counts 0
                // through 9 retry, which is 10 retries in total. After that only a warning is
                // logged, and the count stays high until a new load or a successful show resets
                // it.
                if (retryCount++ < 10) {
                    adFrameLayout.postDelayed({ showNativeAd(adFrameLayout, adLayout) }, 200L)
                } else {
                    Log.w("AdLogs", "showNativeAd: isReady=false persiste tras 10 reintentos para $pid")
                }
            }
            return
        }
        Log.d("AdLogs", "showNativeAd: NativeAds.show pid=$pid")
        // Used only for the log. When both adLayout and the config layout are 0 it logs 0, while
        // renderId falls back to the large-images template.
        val layoutRes = if (adLayout != 0) adLayout else adConfig.nativeAdLayout
        debugLog(tag, "Native.show invocado layout=$layoutRes")
        retryCount = 0
        // Clears old content so the SDK's view is the only child, and makes the container visible
        // in case the caller hid it.
        adFrameLayout.removeAllViews()
        adFrameLayout.visibility = View.VISIBLE
        val nativeAds = XMediatorAds.native
        // Precedence is the caller's layout, then the config's layout, then the default. For
        // example, adLayout 0 with a config layout of 0 gives ad_template_banner_large_images.
        val renderId = if (adLayout == 0) {
            if (adConfig.nativeAdLayout != 0) adConfig.nativeAdLayout else R.layout.ad_template_banner_large_images
        } else {
            adLayout
        }
        // Las plantillas compactas no llevan botón de llamada a la acción.
        val useMinimalMap = renderId in setOf(
            R.layout.ad_template_banner_small,
            R.layout.layout_native_keyboard_overlay,
            R.layout.ad_template_banner_custom_os,
        )
        // Maps each SDK component to a view id that the chosen template must contain.
        val mapping = mutableMapOf(
            NativeComponent.TITLE_LABEL to R.id.ad_headline,
            NativeComponent.BODY_LABEL to R.id.ad_body,
            NativeComponent.ICON_IMAGE_VIEW to R.id.ad_app_icon,
            NativeComponent.OPTIONS_VIEW to R.id.ad_options,
            NativeComponent.MEDIA_VIEW to R.id.ad_media,
        )
        // The call-to-action id is added only for non-compact templates.
        if (!useMinimalMap) {
            mapping[NativeComponent.CALL_TO_ACTION_BUTTON] = R.id.ad_call_to_action
        }
        val renderConfiguration = NativeRenderConfiguration(
            NativeLayout.LayoutResource(layoutResId = renderId, componentsResId = mapping)
        )
        nativeAds.show(adFrameLayout, pid, renderConfiguration, "native-ad-space")
        // Recorded after show() so that the duplicate check above matches on the next call.
        renderedPlacementId = pid
        debugLog(tag, "Native.show sync childCount=${adFrameLayout.childCount}")

        fun logAssetState(phase: String) {
            // Logs nothing once another placement has been rendered or the marker has been
            // cleared.
            if (renderedPlacementId != pid) return
            debugLog(tag, "Native.show $phase pid=$pid childCount=${adFrameLayout.childCount} w=${adFrameLayout.width} h=${adFrameLayout.height}")
        }

        // Records the container's child count and size on the next frame and again at 100 ms and
        // 500 ms after the show call returns.
        adFrameLayout.post {
            logAssetState("post")
        }
        Handler(Looper.getMainLooper()).postDelayed(
            { logAssetState("t100ms") },
            100L
        )
        Handler(Looper.getMainLooper()).postDelayed(
            { logAssetState("t500ms") },
            500L
        )
    }
}
