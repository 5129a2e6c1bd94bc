/*
 * Packs many unrelated callback interfaces into one class, so that each instance carries an
 * integer kind and two captured values. Each interface method casts those values to the types it
 * expects and passes them on, and some methods choose a branch by kind. Most methods are one-line
 * hand-offs to static helpers. The larger logic lives in apply (SQLite event cleanup and batched
 * loading with metadata), create (video or text track candidates under a viewport-based pixel
 * limit), execute (deleting events or recording drop counts), onResult (storing paywall products)
 * and onVisibilityChanged (the lock button's visibility). No method checks types before casting,
 * so a kind paired with the wrong captured values fails with ClassCastException at the first cast.
 */
package com.pubmatic.sdk.common.cache

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Point
import android.view.View

import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.media3.ui.PlayerView

import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.ui.AdaptyPaywallView
import com.adapty.ui.AdaptyUI
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import com.chartboost.sdk.events.ShowEvent
import com.chartboost.sdk.impl.bl_2
import com.chartboost.sdk.impl.f2
import com.chartboost.sdk.impl.m0_2
import com.chartboost.sdk.impl.x2_2
import com.ogury.ad.internal.n9
import com.ogury.ad.internal.ne_2
import com.ogury.core.internal.datastore.datastore.OnDataStoreChangeListener
import com.pubmatic.sdk.common.ctaoverlay.POBCTAOverlayHandler
import com.pubmatic.sdk.common.utility.POBImageDownloadManager
import com.yandex.div.core.expression.local.ExpressionsRuntimeProvider
import com.yandex.div.core.view2.errors.ErrorCollector
import com.yandex.div.evaluable.StoredValueProvider
import com.yandex.div.internal.widget.tabs.TabTitlesLayoutView

import source.FormatGroup

import app.legacy.showView

import io.bidmachine.NetworkAdUnit
import io.bidmachine.ads.networks.gam.GAMLoader
import io.bidmachine.ads.networks.gam.InternalGAMAd
import io.bidmachine.internal.version.VersionManager
import io.bidmachine.media3.common.AudioAttributes
import io.bidmachine.media3.common.DeviceInfo
import io.bidmachine.media3.common.FlagSet
import io.bidmachine.media3.common.Metadata
import io.bidmachine.media3.common.PlaybackParameters
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.TrackSelectionParameters
import io.bidmachine.media3.common.Tracks
import io.bidmachine.media3.common.VideoSize
import io.bidmachine.media3.common.text.Cue
import io.bidmachine.media3.common.text.CueGroup
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector
import io.bidmachine.rendering.internal.controller.e_2
import io.bidmachine.util.Executable
import io.bidmachine.util.version.Version
import io.bidmachine.utils.lazy.LazyValue

import app.binding.MediaPlayerBinding
import app.player.VideoPlayerFragment
import billing.DependencyContainer

import model.Priority
import transport.EventBuilder
import transport.EventContext
import logging.DropReason
import scheduling.EventUploader
import persistence.AdStatus
import persistence.EventMetadata
import persistence.StoreFunction
import persistence.StoredEvent
import sync.CriticalSection
import selection.SelectorParameters
import selection.TextTrackCandidate
import selection.TrackCandidateFactory
import selection.VideoTrackCandidate
import util.Util
import collect.FrozenArrayList
import collect.FrozenList
import format.MediaFormat

/**
 * Callback shared by several call sites; [kind] selects the target that the captured
 * [primary] and [secondary] values are forwarded to.
 */
class DispatchingCallback(
    @JvmField val kind: Int,
    @JvmField val primary: Any,
    @JvmField val secondary: Any
) : POBCacheManager.ProfileResultListener,
    POBImageDownloadManager.POBImageDownloadListener, StoredValueProvider, OnApplyWindowInsetsListener,
    ResultCallback<List<AdaptyPaywallProduct>>, TabTitlesLayoutView.OnScrollChangedListener, LazyValue<Any?>,
    ListenerSet.Event<AnalyticsListener>, ListenerSet.IterationFinishedEvent<AnalyticsListener>,
    Executable<io.bidmachine.rendering.model.Error>, bl_2.b, OnDataStoreChangeListener, TrackCandidateFactory,
    CriticalSection, StoreFunction, PlayerView.ControllerVisibilityListener {

    /**
     * Kind 20 goes to f2.a with a ShowEvent. Every other kind goes to m0_2.a, so there secondary
     * must be an x2_2.
     */
    override fun a() {
        when (kind) {
            20 -> f2.a(primary as f2, secondary as ShowEvent)
            else -> m0_2.a(primary as m0_2, secondary as x2_2)
        }
    }

    /**
     * The input must be an SQLiteDatabase. Kind 27 runs the retry-limit cleanup and returns null.
     * Every other kind loads a batch of events with their metadata and returns that list.
     */
    override fun apply(input: Any?): Any? {
        when (kind) {
            27 -> {
                primary as AdStatus; secondary as String
                val database = input as SQLiteDatabase
                // The captured SQL string is compiled and run first, before any counting, so its
                // effects are visible to the count query below.
                database.compileStatement(secondary).execute()
                // Counts, per transport, the events whose num_attempts has reached 16. Each count
                // is recorded as dropped before the delete further down removes those rows;
                // swapping the two steps would leave nothing to count.
                val cursor: Cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", null)
                try {
                    while (cursor.moveToNext()) {
                        val count = cursor.getInt(0)
                        val transportName = cursor.getString(1)
                        primary.recordDroppedEvents(count.toLong(), DropReason.MAX_RETRIES_REACHED, transportName)
                    }
                } finally {
                    // Closing in finally releases the cursor even when recordDroppedEvents throws
                    // partway through the rows.
                    cursor.close()
                }
                // This delete uses the same threshold of 16 as the count query, so the rows
                // removed are the ones just reported as dropped.
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
                return null
            }
            else -> {
                primary as AdStatus; secondary as EventContext
                val database = input as SQLiteDatabase
                val params = primary.config
                // Loads events of the context's own priority first, up to the full loadBatchSize.
                val result = primary.loadEvents(database, secondary, params.loadBatchSize)
                // The rest of the batch is filled from the other priorities in Priority.values()
                // order, skipping the one already loaded. For example, with a batch size of 100
                // and 70 events loaded first, the next priority gets a limit of 30; if it returns
                // 30, the remaining capacity becomes 0 and the loop stops.
                for (type in Priority.values()) {
                    if (type == secondary.priority) continue
                    val remainingCapacity = params.loadBatchSize - result.size
                    if (remainingCapacity <= 0) {
                        break
                    }
                    result.addAll(primary.loadEvents(database, secondary.withPriority(type), remainingCapacity))
                }
                // Builds the WHERE clause from the loaded ids with a comma only between entries,
                // so ids 3, 7 and 9 give "event_id IN (3,7,9)".
                val eventIds = StringBuilder()
                eventIds.append("event_id IN (")
                for (i in result.indices) {
                    eventIds.append((result[i] as StoredEvent).id)
                    if (i < result.size - 1) {
                        eventIds.append(',')
                    }
                }
                eventIds.append(')')
                val cursor: Cursor = database.query("event_metadata",
                    arrayOf("event_id", "name", "value"),
                    eventIds.toString(),
                    null,
                    null,
                    null,
                    null)
                // Groups metadata rows by event id, creating an event's set the first time its id
                // appears and adding every later row for that id to it.
                val metadataMap: MutableMap<Long, MutableSet<EventMetadata>> = HashMap()
                try {
                    while (cursor.moveToNext()) {
                        val eventId = cursor.getLong(0)
                        var m: MutableSet<EventMetadata>? = metadataMap[eventId]
                        if (m == null) {
                            m = HashSet()
                            metadataMap[eventId] = m
                        }
                        m.add(EventMetadata(cursor.getString(1), cursor.getString(2)))
                    }
                } finally {
                    cursor.close()
                }

                // Rewrites the list in place through the iterator's set. Each event that has
                // metadata is rebuilt with the same id and context plus its name/value pairs.
                // Events with no metadata rows stay untouched because of the continue.
                val iterator = result.listIterator()
                while (iterator.hasNext()) {
                    val eventInfo = iterator.next() as StoredEvent
                    val metadata = metadataMap[eventInfo.id] ?: continue
                    val metadataBuilder: EventBuilder = eventInfo.event.toBuilder()
                    for (entry in metadata) {
                        metadataBuilder.addMetadata(entry.name, entry.value)
                    }
                    iterator.set(StoredEvent(eventInfo.id, eventInfo.context, metadataBuilder.build()))
                }
                return result
            }
        }
    }

    /**
     * Passes the captured runtime provider, its error collector and the requested name to
     * ExpressionsRuntimeProvider.a and returns whatever that yields.
     */
    override fun b(name: String): Any? = ExpressionsRuntimeProvider.a(primary as ExpressionsRuntimeProvider, secondary as ErrorCollector, name)

    /**
     * Forwards the rendering error together with both captured values to the static helper on
     * controller b.
     */
    override fun execute(error: io.bidmachine.rendering.model.Error) {
        io.bidmachine.rendering.internal.controller.b.a(
            primary as io.bidmachine.rendering.internal.controller.b,
            secondary as e_2,
            error
        )
    }

    /**
     * Kind 6 asks GAMLoader.e with the ad unit and GAM ad. Every other kind hands the two captured
     * Version values to VersionManager.a.
     */
    override fun get(): Any? =
        when (kind) {
            6 -> GAMLoader.e(primary as NetworkAdUnit, secondary as InternalGAMAd)
            else -> VersionManager.a(primary as Version, secondary as Version)
        }

    /**
     * Kinds 8 to 17 each pair the captured EventTime with a different payload type for the
     * listener. Any other kind, including 10, which has no branch, treats secondary as
     * Player.Commands.
     */
    override fun invoke(listener: AnalyticsListener) {
        when (kind) {
            8 -> DefaultAnalyticsCollector.u(primary as AnalyticsListener.EventTime, secondary as CueGroup, listener)
            9 -> DefaultAnalyticsCollector.c0(primary as AnalyticsListener.EventTime, secondary as VideoSize, listener)
            11 -> DefaultAnalyticsCollector.U(primary as AnalyticsListener.EventTime, secondary as PlaybackParameters, listener)
            12 -> DefaultAnalyticsCollector.j0(primary as AnalyticsListener.EventTime, secondary as Tracks, listener)
            13 -> DefaultAnalyticsCollector.O(primary as AnalyticsListener.EventTime, secondary as Metadata, listener)
            14 -> DefaultAnalyticsCollector.i(primary as AnalyticsListener.EventTime, secondary as DeviceInfo, listener)
            15 -> DefaultAnalyticsCollector.m(primary as AnalyticsListener.EventTime, secondary as TrackSelectionParameters, listener)
            16 -> DefaultAnalyticsCollector.h0(primary as AnalyticsListener.EventTime, secondary as AudioAttributes, listener)
            @Suppress("UNCHECKED_CAST")
            17 -> DefaultAnalyticsCollector.g(primary as AnalyticsListener.EventTime, secondary as List<Cue>, listener)
            else -> DefaultAnalyticsCollector.y(primary as AnalyticsListener.EventTime, secondary as Player.Commands, listener)
        }
    }

    /**
     * Reads only the system-bar insets. The listener on the paywall view is cleared before
     * secondary is invoked, so later inset dispatches on that view no longer reach this callback.
     * The insets are returned unchanged, so they are not consumed here.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        primary as AdaptyPaywallView; secondary as androidx.navigation.internal.c
        val systemBars: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        ViewCompat.setOnApplyWindowInsetsListener(primary, null)
        secondary.invoke(systemBars)
        return insets
    }

    /**
     * Passes the downloaded images, keyed by string, to the overlay handler's static d together
     * with the captured string.
     */
    override fun onComplete(images: Map<String, Bitmap>) {
        POBCTAOverlayHandler.d(primary as String, secondary as POBCTAOverlayHandler, images)
    }

    /**
     * Forwards the changed key with both captured values to n9.a.
     */
    override fun onDataStoreChanged(key: String) {
        n9.a(primary as n9, secondary as ne_2, key)
    }

    /**
     * Forwards the profile result flag with the cache manager and Context to POBCacheManager.b.
     */
    override fun onProfileResult(success: Boolean) {
        POBCacheManager.b(primary as POBCacheManager, secondary as Context, success)
    }

    /**
     * The captured string picks where successful products are stored. Only "special_offer" and
     * "default" write to DependencyContainer; any other string stores nothing but still requests
     * the view configuration.
     */
    override fun onResult(result: AdaptyResult<List<AdaptyPaywallProduct>>) {
        primary as String; secondary as AdaptyPaywall

        when (result) {
            is AdaptyResult.Success -> {
                val products = result.value
                if (primary == "special_offer") {
                    DependencyContainer.specialOfferProducts = products
                } else if (primary == "default") {
                    DependencyContainer.defaultProducts = products
                }
                // The view configuration is requested only after a successful product load, with a
                // callback that captures the same string.
                AdaptyUI.getViewConfiguration(
                    secondary,
                    callback = androidx.constraintlayout.core.state.a_2(primary, 2)
                )
            }

            is AdaptyResult.Error -> {

            }
        }
    }

    /**
     * Only View.GONE marks the controller as hidden; VISIBLE, INVISIBLE and any other value mark
     * it as shown.
     */
    override fun onVisibilityChanged(visibility: Int) {
        primary as VideoPlayerFragment; secondary as MediaPlayerBinding

        val p_audioManager = VideoPlayerFragment.audioManager
        if (visibility == View.GONE) {
            primary.setControllerShown(false)
        } else {
            primary.setControllerShown(true)
        }

        // While locked, the button is always shown. When unlocked, it is shown only while the
        // controller is fully visible and otherwise set to INVISIBLE, which keeps its layout
        // space, unlike GONE.
        if (primary.isLocked) {
            secondary.imageButton.showView()
        } else {
            if (secondary.playerView.isControllerFullyVisible) {
                secondary.imageButton.showView()
            } else {
                secondary.imageButton.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Kind 23 builds video candidates with a pixel limit; every other kind builds text candidates.
     * Both read support[trackIndex] for every track, so support needs at least group.length
     * entries.
     */
    override fun create(rendererIndex: Int, group: FormatGroup, support: IntArray): FrozenArrayList {
        when (kind) {
            23 -> {
                primary as SelectorParameters
                // Adaptation support is taken from the captured array at this renderer's index and
                // shared by all tracks in the group.
                val adaptationSupport = (secondary as IntArray)[rendererIndex]
                val viewportWidth = primary.viewportWidth
                val viewportHeight = primary.viewportHeight
                val orientationMayChange = primary.viewportOrientationMayChange
                // Smallest pixel count of a track that still fills the viewport-fitted size
                var maxPixels: Int
                // If either viewport dimension is Int.MAX_VALUE, the viewport is unbounded and no
                // limit applies.
                if (viewportWidth != Int.MAX_VALUE && viewportHeight != Int.MAX_VALUE) {
                    maxPixels = Int.MAX_VALUE
                    for (trackIndex in 0 until group.length) {
                        val format: MediaFormat = group.formats[trackIndex]
                        val width = format.width
                        val height = format.height
                        if (width > 0 && height > 0) {
                            val maxWidth: Int
                            val maxHeight: Int
                            // When orientation may change and the track's orientation differs from
                            // the viewport's, the viewport dimensions are swapped. For example, a
                            // 1080x1920 viewport with a 1920x1080 track gives maxWidth 1920 and
                            // maxHeight 1080.
                            if (orientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
                                maxHeight = viewportWidth
                                maxWidth = viewportHeight
                            } else {
                                maxWidth = viewportWidth
                                maxHeight = viewportHeight
                            }
                            // Compares aspect ratios by cross-multiplying instead of dividing,
                            // then fits the track inside maxWidth by maxHeight. For a 1280x720
                            // track in 1920x1080, both products are 1382400, so the fitted point
                            // is (1920, ceilDivide(1382400, 1280) = 1080).
                            val scaledWidth = width * maxHeight
                            val scaledHeight = height * maxWidth
                            val point: Point = if (scaledWidth >= scaledHeight) {
                                Point(maxWidth, Util.ceilDivide(scaledHeight, width))
                            } else {
                                Point(Util.ceilDivide(scaledWidth, height), maxHeight)
                            }
                            val trackWidth = format.width
                            val pixelCount = trackWidth * height
                            // A track qualifies if it reaches 98% of the fitted size in both
                            // dimensions, and the smallest qualifying pixel count becomes the
                            // limit. With a fitted size of 1920x1080 the thresholds are 1881 and
                            // 1058: a 1920x1080 track qualifies, while 1280x720 does not.
                            if (trackWidth >= (point.x * 0.98f).toInt() && height >= (point.y * 0.98f).toInt() && pixelCount < maxPixels) {
                                maxPixels = pixelCount
                            }
                        }
                    }
                } else {
                    maxPixels = Int.MAX_VALUE
                }
                val builder = FrozenList.builder()
                for (trackIndex in 0 until group.length) {
                    val format: MediaFormat = group.formats[trackIndex]
                    val width = format.width
                    // A width or height of -1 means the size is unknown, and the pixel count is
                    // then marked -1.
                    val pixelCount = if (width != -1 && format.height != -1) {
                        width * format.height
                    } else {
                        -1
                    }
                    // With no limit every track passes. Otherwise tracks of unknown size fail, and
                    // known sizes pass at or below the limit: with a limit of 2073600, a 1280x720
                    // track passes and 3840x2160 fails.
                    val withinMaxPixels = maxPixels == Int.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixels
                    builder.add(VideoTrackCandidate(rendererIndex, group, trackIndex, primary, support[trackIndex], adaptationSupport, withinMaxPixels))
                }
                return builder.build()
            }
            else -> {
                // Text path: every track becomes a candidate and receives the same captured
                // string.
                primary as SelectorParameters; secondary as String
                val builder = FrozenList.builder()
                for (trackIndex in 0 until group.length) {
                    builder.add(TextTrackCandidate(rendererIndex, group, trackIndex, primary, support[trackIndex], secondary))
                }
                return builder.build()
            }
        }
    }

    /**
     * Kind 25 deletes a set of stored events; every other kind records dropped-event counts. Both
     * return null.
     */
    override fun execute(): Any? {
        when (kind) {
            25 -> {
                primary as EventUploader
                @Suppress("UNCHECKED_CAST")
                val events = secondary as Iterable<StoredEvent>
                val store = primary.store as AdStatus
                // The delete runs only when at least one event is present, so no statement is
                // built from an empty id list.
                if (events.iterator().hasNext()) {
                    val statement = "DELETE FROM events WHERE _id in " + AdStatus.formatIdList(events)
                    store.openDatabase().compileStatement(statement).execute()
                }
                return null
            }
            else -> {
                primary as EventUploader
                // Each map entry is a transport key and an Int count, and each is recorded as
                // dropped with DropReason.INVALID_PAYLOD. This path uses eventStore, while the
                // delete path uses store.
                for (entry in (secondary as HashMap<*, *>).entries) {
                    val eventStore = primary.eventStore
                    val count = (entry.value as Int).toLong()
                    val key = entry.key as String
                    (eventStore as AdStatus).recordDroppedEvents(count, DropReason.INVALID_PAYLOD, key)
                }
                return null
            }
        }
    }

    /**
     * Forwards the listener and event flags with the captured collector and Player to
     * DefaultAnalyticsCollector.Z.
     */
    override fun invoke(listener: AnalyticsListener, flags: FlagSet) {
        DefaultAnalyticsCollector.Z(primary as DefaultAnalyticsCollector, secondary as Player, listener, flags)
    }

}
