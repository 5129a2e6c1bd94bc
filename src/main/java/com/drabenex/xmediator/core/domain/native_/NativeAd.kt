/*
 * Drives one native ad through a state machine held in status. load runs a fresh NativeAdLoader
 * for the placement and moves from Loading to Loaded or FailedToLoad. show then branches on that
 * state. From Loaded it wraps the adapter in a NativeAdShowListener, inflates the publisher's
 * layout, renders on the main dispatcher and enters Showing. From Showing it re-renders the same
 * wrapper into a new view. A failed render detaches and destroys the adapter and enters
 * FailedToShow, and destroy ends in Destroyed. load must run before show; in any other state show
 * returns an error without rendering.
 */
package com.drabenex.xmediator.core.domain.native_

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.drabenex.xmediator.core.api.Native
import com.drabenex.xmediator.core.api.NativeView
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.adprovider.AdProvider
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.tracking.AdTrackerFactory
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadableResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Level
import kotlinx.coroutines.withContext

class NativeAd(
    val uuid: String,
    private val placementId: String,
    private val adTypeLogger: AdTypeLogger,
    private val adNotifierProvider: AdTrackerFactory,
    private val adProviderService: AdProvider
) {

    /**
     * Only this class changes the state. Each variant carries what later steps need: the loader,
     * the loaded ad, the error or the show wrapper.
     */
    var status: NativeAdState = NativeAdState.Idle()
        private set

    suspend fun load(): Either<WaterfallResult, LoadableResult> {
        // A new loader is built on every call, so calling load again replaces the state with a
        // fresh Loading and drops the earlier result.
        val nativeAdLoader = NativeAdLoader(adTypeLogger, adNotifierProvider, adProviderService)
        status = NativeAdState.Loading(nativeAdLoader)

        // The loader's error is both stored and returned. On success the whole loaded ad is kept
        // in Loaded for show, but the caller only gets its loadableResult.
        return when (val result = nativeAdLoader.load(placementId)) {
            is Either.Error -> {
                status = NativeAdState.FailedToLoad(result.error)
                result.error.error()
            }
            is Either.Success -> {
                status = NativeAdState.Loaded(result.value)
                result.value.loadableResult.success()
            }
        }
    }

    suspend fun show(
        container: ViewGroup,
        configuration: NativeRenderConfiguration,
        adSpace: String?,
        listener: Native.Listener?
    ): Either<NativeShowError, NativeShowSuccess> {
        // Reads status once into a local so the branch keeps its smart cast. FailedToShow returns
        // the error that caused it, so every repeat show reports that same failure.
        return when (val currentState = status) {
            is NativeAdState.Loaded -> renderFirst(currentState.ad, container, configuration, adSpace, listener)
            is NativeAdState.Showing -> renderNext(currentState.ad, container, configuration, adSpace, listener)
            is NativeAdState.Idle -> NativeShowError.NotRequested.INSTANCE.error()
            is NativeAdState.Loading -> NativeShowError.Loading.INSTANCE.error()
            is NativeAdState.FailedToLoad -> NativeShowError.FailedToLoad.INSTANCE.error()
            is NativeAdState.FailedToShow -> currentState.error.error()
            is NativeAdState.Destroyed -> NativeShowError.Destroyed.INSTANCE.error()
        }
    }

    /**
     * True only after a successful show whose wrapper has recorded an impression; every other
     * state, Loaded included, yields false.
     */
    fun hasImpression(): Boolean {
        return if (status is NativeAdState.Showing) {
            (status as NativeAdState.Showing).ad.impressionReceived
        } else {
            false
        }
    }

    /**
     * Showing counts as ready because show can render the same ad again into another view.
     */
    fun isReady(): Boolean = when (status) {
        is NativeAdState.Idle -> false
        is NativeAdState.FailedToLoad -> false
        is NativeAdState.FailedToShow -> false
        is NativeAdState.Loaded -> true
        is NativeAdState.Loading -> false
        is NativeAdState.Showing -> true
        is NativeAdState.Destroyed -> false
    }

    fun destroy() {
        adTypeLogger.log(Level.DEBUG) { destroyMessage(this) }

        (status as? NativeAdState.Showing)?.ad?.let { nativeAdShowListener ->
            nativeAdShowListener.showListener = null
            // The wrapper and adapter are unhooked from each other and from the publisher listener
            // before destroy, so later adapter callbacks reach no listener. In states other than
            // Showing only status changes.
            nativeAdShowListener.nativeAdapter.showListener = null
            nativeAdShowListener.nativeAdapter.loadListener = null
            nativeAdShowListener.nativeAdapter.destroy()
        }

        // Set in every state, so any later show returns the Destroyed error.
        status = NativeAdState.Destroyed()
    }

    private suspend fun renderFirst(
        loadedAd: LoadedNativeAd,
        container: ViewGroup,
        configuration: NativeRenderConfiguration,
        adSpace: String?,
        listener: Native.Listener?
    ): Either<NativeShowError, NativeShowSuccess> {
        // An inflation failure returns before the ad is touched and leaves status as it was, so a
        // later show may try again.
        val nativeView = inflateNativeView(container, configuration.layout)
            ?: return NativeShowError.FailedToShow(100600).error()

        return consumeAndRenderFirst(loadedAd, container, nativeView, configuration, adSpace, listener)
    }

    private suspend fun consumeAndRenderFirst(
        loadedAd: LoadedNativeAd,
        container: ViewGroup,
        nativeView: NativeView,
        configuration: NativeRenderConfiguration,
        adSpace: String?,
        listener: Native.Listener?
    ): Either<NativeShowError, NativeShowSuccess> {
        val nativeAdapter = loadedAd.loadableResult.loadable as? NativeAdapter
        // Only a native adapter can render the ad; anything else counts as no longer available
        val result = nativeAdapter?.let {
            // Bundles the load result, notifier, adapter and logger into the wrapper that will act
            // as the adapter's show listener and is reused by every re-show.
            NativeAdShowListener(
                loadedAd.loadableResult.result,
                loadedAd.adNotifier,
                it,
                loadedAd.adTypeLogger
            ).success()
        } ?: run {
            // markLoaded runs with the ad space before the show error is tracked, just as the
            // success path calls it before rendering.
            loadedAd.adNotifier.markLoaded(adSpace)
            loadedAd.adNotifier.trackShowError(ShowError.NoLongerAvailable)
            NativeShowError.NoLongerAvailable.INSTANCE.error()
        }

        return when (result) {
            is Either.Success -> renderFirstAd(result, container, nativeView, configuration, adSpace, listener, loadedAd)
            is Either.Error -> {
                // Recorded as FailedToShow, so later shows return this NoLongerAvailable error
                // instead of trying again.
                status = NativeAdState.FailedToShow(result.error)
                result.error.error()
            }
        }
    }

    private suspend fun renderFirstAd(
        successResult: Either.Success<NativeShowError, NativeAdShowListener>,
        container: ViewGroup,
        nativeView: NativeView,
        configuration: NativeRenderConfiguration,
        adSpace: String?,
        listener: Native.Listener?,
        loadedAd: LoadedNativeAd,
    ): Either<NativeShowError, NativeShowSuccess> {
        val nativeAd = successResult.value
        val options = configuration.options
        // The wrapper gets the ad space and publisher listener before it becomes the adapter's
        // show listener, so callbacks fired during render already see both.
        nativeAd.adNotifier.markLoaded(adSpace)
        nativeAd.placementId = adSpace
        nativeAd.showListener = listener
        nativeAd.nativeAdapter.showListener = nativeAd
        // Rendering touches views, so only this call switches to the main dispatcher; the state
        // changes that follow run back on the caller's context.
        val showRenderResult = withContext(nativeAd.dispatchers.mainDispatcher) {
            nativeAd.render(nativeView, adSpace, options, container)
        }

        return when (showRenderResult) {
            is Either.Success -> onFirstRenderSuccess(showRenderResult, nativeView, successResult.value, loadedAd)
            is Either.Error -> {
                logShowFailure(nativeView)
                // On first-render failure the adapter is detached and destroyed, so FailedToShow
                // holds no live adapter.
                nativeAd.showListener = null
                nativeAd.nativeAdapter.showListener = null
                nativeAd.nativeAdapter.loadListener = null
                nativeAd.nativeAdapter.destroy()
                status = NativeAdState.FailedToShow(showRenderResult.error)
                showRenderResult.error.error()
            }
        }
    }

    private suspend fun renderNext(
        nativeAd: NativeAdShowListener,
        container: ViewGroup,
        configuration: NativeRenderConfiguration,
        adSpace: String?,
        listener: Native.Listener?
    ): Either<NativeShowError, NativeShowSuccess> {
        // Unlike the first show, markLoaded is not called again here; only the first show marks
        // the notifier.
        val nativeView = inflateNativeView(container, configuration.layout)
            ?: return NativeShowError.FailedToShow(100600).error()

        val options = configuration.options
        // Each re-show rebinds the ad space and listener, so the latest caller's listener replaces
        // the earlier one.
        nativeAd.placementId = adSpace
        nativeAd.showListener = listener
        nativeAd.nativeAdapter.showListener = nativeAd
        val showRenderResult = withContext(nativeAd.dispatchers.mainDispatcher) {
            nativeAd.render(nativeView, adSpace, options, container)
        }

        return when (showRenderResult) {
            is Either.Success -> onRenderNextSuccess(showRenderResult, nativeView, nativeAd)
            is Either.Error -> {
                logShowFailure(nativeView)
                // A failed re-show also destroys the adapter that earlier shows used. The
                // FailedToShow state then stops every further show.
                nativeAd.showListener = null
                nativeAd.nativeAdapter.showListener = null
                nativeAd.nativeAdapter.loadListener = null
                nativeAd.nativeAdapter.destroy()
                status = NativeAdState.FailedToShow(showRenderResult.error)
                showRenderResult.error.error()
            }
        }
    }

    private fun onFirstRenderSuccess(
        showRenderSuccess: Either.Success<NativeShowError, NativeAdapterView>,
        nativeView: NativeView,
        nativeAd: NativeAdShowListener,
        loadedAd: LoadedNativeAd
    ): Either<NativeShowError, NativeShowSuccess> {
        adTypeLogger.log(Level.DEBUG) { showSuccessMessage(this, nativeView, showRenderSuccess) }
        // Entering Showing sends later show calls to renderNext and lets hasImpression and destroy
        // reach the wrapper.
        status = NativeAdState.Showing(nativeAd)
        // The true flag marks the first show; a re-show reports the same load result with false.
        return NativeShowSuccess(loadedAd.loadableResult.result, true).success()
    }

    private fun onRenderNextSuccess(
        showRenderSuccess: Either.Success<NativeShowError, NativeAdapterView>,
        nativeView: NativeView,
        nativeAd: NativeAdShowListener
    ): Either<NativeShowError, NativeShowSuccess> {
        adTypeLogger.log(Level.DEBUG) { reshowSuccessMessage(this, nativeView, showRenderSuccess) }
        // Status is already Showing, so a successful re-show only logs and reports.
        return NativeShowSuccess(nativeAd.loadResult, false).success()
    }

    private fun logShowFailure(nativeView: NativeView) {
        adTypeLogger.log(Level.DEBUG) { showFailureMessage(this, nativeView) }
    }

    companion object {

        /**
         * Returns null only when the inflater yields no view. A mapped view that is missing or of
         * another type reaches its setter as null through the safe cast.
         */
        private fun inflateNativeView(parentView: ViewGroup, layout: NativeLayout): NativeView? {
            val context = parentView.context
            // NativeLayout has one subclass, LayoutResource, so this when covers every case
            // without an else.
            val nativeView = when (layout) {
                is NativeLayout.LayoutResource -> {
                    val layoutInflater = NativeLayoutInflater.inflate(context, layout.layoutResId)
                    layoutInflater?.let {
                        val components = layout.componentsResId
                        val nativeAdView = NativeView(it)

                        // Only components present in the map are looked up and set; the rest stay
                        // unset on the NativeView. For example, a map with just TITLE_LABEL
                        // pointing at a TextView id sets the title and leaves every other slot
                        // untouched.
                        for (component in components) {
                            when (component.key) {
                                NativeComponent.TITLE_LABEL -> nativeAdView.setTitle(it.findViewById<View>(component.value) as? TextView)
                                NativeComponent.BODY_LABEL -> nativeAdView.setBody(it.findViewById<View>(component.value) as? TextView)
                                NativeComponent.ADVERTISER_LABEL -> nativeAdView.setAdvertiser(it.findViewById<View>(component.value) as? TextView)
                                NativeComponent.ICON_IMAGE_VIEW -> nativeAdView.setIcon(it.findViewById<View>(component.value) as? ImageView)
                                NativeComponent.OPTIONS_VIEW -> nativeAdView.setOptions(it.findViewById<View>(component.value) as? ViewGroup)
                                NativeComponent.MEDIA_VIEW -> nativeAdView.setMedia(it.findViewById<View>(component.value) as? ViewGroup)
                                NativeComponent.CALL_TO_ACTION_BUTTON -> nativeAdView.setCallToAction(it.findViewById<View>(component.value) as? Button)
                                NativeComponent.STAR_RATING_VIEW -> nativeAdView.setStarRating(it.findViewById<View>(component.value) as? ViewGroup)
                                NativeComponent.STORE_LABEL -> nativeAdView.setStore(it.findViewById<View>(component.value) as? TextView)
                                NativeComponent.PRICE_LABEL -> nativeAdView.setPrice(it.findViewById<View>(component.value) as? TextView)
                                // The ad badge takes any View, so no cast is applied.
                                NativeComponent.AD_BADGE -> nativeAdView.setAdBadge(it.findViewById<View>(component.value))
                            }
                        }

                        nativeAdView
                    }
                }
            }

            return nativeView
        }

        private fun showFailureMessage(
            nativeAd: NativeAd,
            nativeView: NativeView
        ): String = "Show failure. { na_id: ${nativeAd.uuid}, view_components: ${nativeView.components()}}"

        /**
         * Logs what the publisher's view offers next to what the adapter filled, so the two
         * component sets can be compared.
         */
        private fun showSuccessMessage(
            nativeAd: NativeAd,
            nativeView: NativeView,
            showRenderSuccess: Either.Success<NativeShowError, NativeAdapterView>
        ): String = "Show success. { na_id:  ${nativeAd.uuid}, " +
            "view_components: ${nativeView.components()}, " +
            "adapter_components: ${showRenderSuccess.value.availableComponents} }"

        private fun reshowSuccessMessage(
            nativeAd: NativeAd,
            nativeView: NativeView,
            showRenderSuccess: Either.Success<NativeShowError, NativeAdapterView>
        ): String = "Re-show success. { na_id: ${nativeAd.uuid}, " +
            "view_components: ${nativeView.components()}, " +
            "adapter_components: ${showRenderSuccess.value.availableComponents} }"

        private fun destroyMessage(nativeAd: NativeAd): String = "Destroy {na_id: ${nativeAd.uuid}}"
    }
}
