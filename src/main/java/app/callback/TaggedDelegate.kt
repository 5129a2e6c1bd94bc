package app.callback

import allocation.InstanceAllocator
import android.app.usage.UsageStatsManager
import android.location.LocationManager
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.model.AppViewModel
import com.chartboost.sdk.impl.bl_2
import com.chartboost.sdk.view.FullscreenAdActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder
import com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi
import flac.FlacStreamInfo
import flac.SeekTimeConverter
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
import io.appmetrica.analytics.impl.J5
import io.appmetrica.analytics.impl.d2_2
import io.appmetrica.analytics.impl.v2_2
import io.appmetrica.analytics.location.impl.u_2
import io.bidmachine.ContextProvider
import io.bidmachine.ads.networks.adaptiverendering.b
import io.bidmachine.ads.networks.adaptiverendering.c
import io.bidmachine.ads.networks.adaptiverendering.d
import io.bidmachine.ads.networks.adaptiverendering.g
import io.bidmachine.media3.common.FlagSet
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.TrackGroup
import io.bidmachine.media3.common.util.Consumer
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.common.util.ParsableByteArray
import io.bidmachine.media3.container.ReorderingSeiMessageQueue
import io.bidmachine.media3.exoplayer.source.MediaSource
import io.bidmachine.media3.exoplayer.source.preload.BasePreloadManager
import io.bidmachine.media3.exoplayer.source.preload.PreloadException
import io.bidmachine.media3.exoplayer.source.preload.PreloadManagerListener
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector
import io.bidmachine.media3.exoplayer.trackselection.ExoTrackSelection
import io.bidmachine.media3.exoplayer.trackselection.RandomTrackSelection
import io.bidmachine.media3.exoplayer.trackselection.TrackSelectionUtil
import io.bidmachine.media3.extractor.BinarySearchSeeker
import io.bidmachine.media3.extractor.FlacStreamMetadata
import io.bidmachine.media3.extractor.mp4.FragmentedMp4Extractor
import io.bidmachine.media3.extractor.text.CuesWithTiming
import io.bidmachine.media3.extractor.text.SubtitleExtractor
import io.bidmachine.media3.extractor.ts.SeiReader
import io.bidmachine.nativead.NativeAdObject
import io.bidmachine.nativead.view.VideoPlayerActivity
import io.bidmachine.protobuf.rendering.Rendering
import io.bidmachine.utils.lazy.LazyValue
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import lazy.ExceptionFormatter
import listeners.SuccessCallback
import logging.Logger
import media.MediaUtil
import musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models.RemoteAdSettings
import musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models.RemoteInAppUpdate
import musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models.RemoteMatchListSetting
import musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models.RemoteShowPremiumOnSplash
import reflection.Reflection

/**
 * Shared implementation of many single-method callbacks: each callback
 * forwards to [target], and [tag] selects the forwarded call where one
 * callback serves several targets.
 */
class TaggedDelegate(
    val target: Any?,
    val tag: Int,
) : InstanceConstructor, com.mbridge.msdk.config.component.info.provider.listener.a_2,
    FunctionWithThrowable<Any?, Any?>, BaseDivTabbedCardUi.Input<BaseDivTabbedCardUi.Input.Tab<*, *>>,
    OnCompleteListener<Any?>, SeekTimeConverter, ActivationBarrierCallback,
    LazyValue<Any?>, ListenerSet.IterationFinishedEvent<Any?>, ListenerSet.Event<Any?>,
    DefaultTrackSelector.TrackInfo.Factory<Nothing>, TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    BinarySearchSeeker.SeekTimestampConverter, ReorderingSeiMessageQueue.SeiConsumer,
    Consumer<Any?>, OnSuccessListener<Any?>, OnApplyWindowInsetsListener, bl_2.b {

    /**
     * This method and the other single-target methods ignore tag and always cast target to one
     * fixed type.
     */
    override fun a() {
        FullscreenAdActivity.a(target as com.chartboost.sdk.impl.l_2)
    }

    override fun accept(value: Any?) {
        SubtitleExtractor.a(target as SubtitleExtractor, value as CuesWithTiming)
    }

    /**
     * Tag 3 expects a LocationManager. Every other tag expects a UsageStatsManager with a d2_2
     * target.
     */
    override fun apply(systemService: Any?): Any? = when (tag) {
        3 -> { u_2.a(target as u_2, systemService as LocationManager) }
        else -> { v2_2.c(target as d2_2, systemService as UsageStatsManager) }
    }

    override fun construct(): Any? {
        return when (tag) {
            // Tag 0 expects target to be a Constructor and calls it with no arguments.
            0 -> { val ctor: Constructor<*> = target as Constructor<*>
                    // For InvocationTargetException, the constructor's own exception (the cause)
                    // is the one wrapped, so the real failure is what gets reported.
                    try { ctor.newInstance() }
                    catch (e: InstantiationException) { throw RuntimeException("Failed to invoke constructor '${Reflection.describeConstructor(ctor)}' with no args", e) }
                    catch (e: InvocationTargetException) { throw RuntimeException("Failed to invoke constructor '${Reflection.describeConstructor(ctor)}' with no args", e.cause) }
                    catch (e: IllegalAccessException) { throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e) } }

            else -> { val type = target as Class<*>
                    // Any other tag expects target to be a Class. Every failure is rethrown as a
                    // RuntimeException that names the type.
                    try { InstanceAllocator.allocate(type) }
                    catch (e: Exception) { throw RuntimeException("Unable to create instance of $type. Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e) } }
        }
    }

    /**
     * Tag 20 routes SEI data to the FragmentedMp4Extractor. Every other tag routes it to a
     * SeiReader.
     */
    override fun consume(presentationTimeUs: Long, seiBuffer: ParsableByteArray) {
        when (tag) {
            20 -> { FragmentedMp4Extractor.b(target as FragmentedMp4Extractor, presentationTimeUs, seiBuffer) }
            else -> { SeiReader.a(target as SeiReader, presentationTimeUs, seiBuffer) }
        }
    }

    /**
     * The cast is unchecked because the element type is Nothing. The list is returned as produced,
     * not copied or checked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(rendererIndex: Int, group: TrackGroup, formatSupport: IntArray): List<Nothing> =
        DefaultTrackSelector.e(target as DefaultTrackSelector.Parameters, rendererIndex, group, formatSupport) as List<Nothing>

    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection =
        RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory, definition)

    /**
     * Each tag fixes the type target must have: 10 to 13 are Rendering enum types, 23 is a
     * ContextProvider, and any other tag is a VideoPlayerActivity. A mismatched tag and target
     * fails with ClassCastException.
     */
    override fun get(): Any? {
        return when (tag) {
            10 -> g(target as Rendering.Image.ScaleType)
            11 -> b(target as Rendering.Phase.Event.Task.TaskName)
            12 -> d(target as Rendering.Phase.ViewComponent.ViewComponentType)
            13 -> c(target as Rendering.Phase.Event.EventName)
            23 -> NativeAdObject.b(target as ContextProvider)
            else -> VideoPlayerActivity.a(target as VideoPlayerActivity)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun getTabs(): List<BaseDivTabbedCardUi.Input.Tab<*, *>> =
        DivTabsBinder.a(target as ArrayList<*>) as List<BaseDivTabbedCardUi.Input.Tab<*, *>>

    /**
     * Tag 15 reports a MediaSource to the listener. Every other tag reports a PreloadException.
     */
    override fun invoke(listener: Any?) {
        when (tag) {
            15 -> { BasePreloadManager.f(target as MediaSource, listener as PreloadManagerListener) }
            else -> { BasePreloadManager.e(target as PreloadException, listener as PreloadManagerListener) }
        }
    }

    /**
     * Tag 27 pads a LinearLayout target. Every other tag hands the insets to FullscreenAdActivity.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return when (tag) {
            27 -> {
                val ll = target as LinearLayout
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

                val originalPaddingLeft = ll.paddingLeft
                val originalPaddingTop = ll.paddingTop
                val originalPaddingRight = ll.paddingRight
                // Only the bottom padding changes. It is the system-bar bottom inset plus 60 px,
                // so an inset of 48 gives 108. It is computed from the inset rather than added to
                // the current padding, so repeated inset dispatches do not pile up.
                ll.setPadding(originalPaddingLeft, originalPaddingTop, originalPaddingRight, systemBars.bottom + 60)
                // The insets are returned unconsumed, so child views still receive them.
                insets
            }

            else -> FullscreenAdActivity.a(target as FullscreenAdActivity, v, insets)
        }
    }

    /**
     * The task result is never read. The values come from whatever remoteConfig holds when this
     * runs.
     */
    override fun onComplete(task: Task<Any?>) {
        val viewModel = target as AppViewModel
        try {
            val remoteConfig = viewModel.remoteConfig
            val adSettingsJson = remoteConfig.getString("ads_1_2_42_release")
            val matchListJson = remoteConfig.getString("match_list_release_oct")
            val splashIapLiveData = viewModel.splashIapExperiment
            // A failed read of this key falls back to 0, so one bad value here does not stop the
            // other settings from being applied.
            val splashIapValue: Int = try {
                remoteConfig.getLong("splash_iap_exp_release").toInt()
            } catch (e: Exception) {
                Log.e("TAG", "setUpRemoteConfigSettings: " + ExceptionFormatter.format(e))
                0
            }
            splashIapLiveData.value = splashIapValue
            Log.i("TAG", "setUpRemoteConfigSettings: " + viewModel.splashIapExperiment.value)
            // If a fromJson call returns null or throws, the outer catch ends the method.
            // Assignments made before that point stay, and later ones are skipped.
            val settings = Gson().fromJson(adSettingsJson, RemoteAdSettings::class.java)
            val matchListSetting = Gson().fromJson(matchListJson, RemoteMatchListSetting::class.java)
            Log.e("remoteAdDetails", "remoteAdDetails: $settings")
            val inAppUpdateJson = viewModel.remoteConfig.getString("in_app_update_release")
            val update = Gson().fromJson(inAppUpdateJson, RemoteInAppUpdate::class.java)
            // The in-app update mode and the premium-on-splash flag are set before the match-list
            // and ad settings. A failure here therefore leaves every ad-related value unchanged.
            viewModel.appUpdateMode.value = update.app_update_mode
            val premiumOnSplashJson = viewModel.remoteConfig.getString("show_premium_on_splash_release")
            val premiumOnSplash = Gson().fromJson(premiumOnSplashJson, RemoteShowPremiumOnSplash::class.java)
            viewModel.showPremiumOnSplash.value = premiumOnSplash.show_premium_on_splash
            Logger.log()
            viewModel.matchListSetting.value = matchListSetting
            viewModel.splashInterstitial.value = settings.splash_Interstitial
            viewModel.homeAudioBannerNative.value = settings.home_audio_banner_native
            viewModel.homeAudioLargeNative.value = settings.home_audio_large_native
            viewModel.homePlaylistNative.value = settings.home_playlist_native
            viewModel.allItemsClick.value = settings.all_itemsclick
            viewModel.audioPlayerNative.value = settings.audio_player_native
            viewModel.videoPauseNative.value = settings.videoPauseNative
            viewModel.streamNative.value = settings.streamNative
            viewModel.streamExitInt.value = settings.streamExitInt
            viewModel.streamClickInt.value = settings.streamClickInt
            viewModel.changeChannelInt.value = settings.changeChannelInt
            viewModel.audioPlayerInterstitial.value = settings.audio_player_interstitial
            viewModel.appExitInterstitial.value = settings.appExitInterstitial
            viewModel.region.value = settings.region
            viewModel.videoPlayerBackPressInterstitial.value = settings.video_Player_BackPress_Interstitial
            viewModel.audioFolderListNative.value = settings.audioFolderListNative
            viewModel.audioFolderListNativeInside.value = settings.audioFolderListNativeInside
            viewModel.audioArtistListNative.value = settings.audioArtistListNative
            viewModel.videoFolderInsideListNative.value = settings.videoFolderInsideListNative
            viewModel.videoListNative.value = settings.videoListNative
            viewModel.favoriteListNative.value = settings.favoriteListNative
        } catch (e: Exception) {
            // Any failure is swallowed after logging, and the values already assigned are kept.
            e.toString()
            Logger.log()
        }
    }

    /**
     * Tag 25 passes the result to a SuccessTarget. Every other tag passes it to a SuccessCallback.
     */
    override fun onSuccess(result: Any?) {
        when (tag) {
            25 -> { com.chartboost.sdk.impl.v2_2.a(target as SuccessTarget, result) }
            else -> { (target as SuccessCallback).invoke(result) }
        }
    }

    override fun onWaitFinished() {
        J5.a(target as J5)
    }

    /**
     * Tag 7 computes the sample from FlacStreamInfo. Every other tag defers to FlacStreamMetadata.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        return when (tag) {
            7 -> {
                val info = target as FlacStreamInfo
                // Converts microseconds to a sample index. Multiplying before dividing keeps
                // sub-second precision: at 44100 Hz, 2_000_000 us gives 2_000_000 * 44100 /
                // 1_000_000 = 88200. The result is clamped to the last valid sample, totalSamples
                // - 1.
                MediaUtil.clamp(timeUs * info.sampleRate / 1000000L, 0L, info.totalSamples - 1L)
            }
            else -> (target as FlacStreamMetadata).getSampleNumber(timeUs)
        }
    }

    override fun a(map: Map<*, *>?) {
        com.mbridge.msdk.config.component.info.provider.a_2.a(
            target as com.mbridge.msdk.config.component.info.provider.a_2,
            map,
        )
    }

    override fun invoke(listener: Any?, flags: FlagSet) {
        SimpleBasePlayer.J(target as SimpleBasePlayer, listener as Player.Listener, flags)
    }
}
