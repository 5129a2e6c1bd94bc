package app.dispatch

import actions.MainFragmentAction
import android.app.Activity
import android.app.ApplicationExitInfo
import android.app.job.JobParameters
import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.applovin.impl.v8_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.inmobi.media.V2
import com.inmobi.media.m3_2
import com.inmobi.media.nh_2
import com.inmobi.media.oh_2
import com.inmobi.media.pi_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.services.store.core.api.Store
import com.vungle.ads.internal.persistence.FilePreferences

import d6.e_2

import extensions.FragmentExtensions
import extensions.RecyclerItemClickListener

import h4.xd_2

import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

import listeners.SeekArcListener

import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.PlayListFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.MainFragment
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

import player.PlayPauseClickListener
import player.PlayStateTask
import player.PlayerClickListener
import player.PlayerFragment
import player.PlayerRootClickListener
import player.PlayerSeekBarListener
import player.PlayerSheetCallback
import player.QueueItemClickListener
import player.QueueSpanSizeLookup

import s2.i_2

import app.playback3.s_2

import v7.k_2

import yads.ao0
import yads.bu1
import yads.cl_2
import yads.cq
import yads.dd0
import yads.do0
import yads.e12
import yads.es2
import yads.fl2
import yads.fp2
import yads.nx0
import yads.zx2

/**
 * A [Runnable] that runs one of a fixed set of small tasks, selected by [kind],
 * on [target] with [argument].
 */
class DispatchRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {

    /**
     * Each branch casts target and argument to the types that branch expects, so a kind paired
     * with the wrong objects fails with ClassCastException only when run() executes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Kinds 0 to 28 have their own branches. Any other value, including a negative one, falls
        // through to the else branch.
        when (kind) {
            0 -> {
                val videoAd = target as V2
                val mediaError = argument as m3_2?
                m3_2.a(videoAd, mediaError)
            }

            1 -> {
                val callback = target as Function1<nh_2, Unit>
                val result = argument as nh_2?
                oh_2.a(callback, result)
            }

            2 -> {
                val bridge = target as pi_2
                val message = argument as String?
                pi_2.d(bridge, message)
            }

            3 -> {
                val client = target as SdkInitializationListener?
                val code = argument as String?
                InMobiSdk.b(client, code)
            }

            4 -> {
                val fragment = target as PlayListFragment
                val name = argument as String
                // activity is null once the fragment is detached; the selection is then ignored.
                val activity = fragment.activity
                if (activity != null) {
                    (activity as MainActivity).mainFragment?.onPlaylistSelected(name)
                }
                // Nothing follows the when, so this return only ends the branch early.
                return
            }

            5 -> {
                val c3 = target as sk.t0_2
                c3.d(argument as ik.g?, c3.g)
            }

            6 -> {
                val listener = target as t7.r_2
                (argument as r7.q_2).a(listener.h())
            }

            7 -> {
                val code = target as Int?
                val message = argument as String?
                Store.a(code, message)
            }

            8 -> {
                val category = target as MainFragment
                val fragments = argument as ArrayList<*>?
                FragmentExtensions.runOnUi(category, MainFragmentAction(9, category, fragments))
                return
            }

            9 -> {
                val impl = target as JobInfoSchedulerService
                // false means the finished job is not asked to be rescheduled.
                impl.jobFinished(argument as JobParameters?, false)
            }

            10 -> {
                val config = target as b6.m_2
                val direction = argument as s_2?
                val player = config.b.b
                // The value is stored on the player first; the notification then carries the same
                // direction.
                player.k0 = direction
                player.n.e(25, a6.j_2(direction))
            }

            11 -> {
                val config = target as b6.m_2
                val producerContextCallbacks = argument as e_2
                // This empty block takes and releases the monitor of producerContextCallbacks. It
                // waits for any thread that holds that lock, and writes made under the lock are
                // visible to the code below.
                synchronized(producerContextCallbacks) { }
                val audioRenderer = config.b.b
                val collector = audioRenderer.t
                val eventTime = collector.c(collector.e.g_2 as d7.y?)
                collector.k(
                    eventTime,
                    1020,
                    a6.f(
                        eventTime,
                        producerContextCallbacks,
                        1
                    )
                )
                // S is cleared only after the event built from producerContextCallbacks has been
                // handed to the collector.
                audioRenderer.S = null
            }

            12 -> {
                val config = target as b6.m_2
                val media = argument as z5.e0_2?
                val player = config.b.b
                // S is assigned before the collector call, so the call runs with the new value
                // already in place.
                player.S = media
                val collector = player.t
                collector.k(collector.j(), 1017, a6.c(10))
            }

            13 -> {
                val preferences = target as FilePreferences
                val item = argument as HashMap<String, Any>?
                FilePreferences.a(preferences, item)
            }

            14 -> {
                val core = target as v2.e_2
                var context = argument as Context
                // Prefer device protected storage when it is available.
                val storageContext = context.createDeviceProtectedStorageContext()
                // On a device without device-protected storage, the context passed in is used as
                // is. Otherwise the preferences below live in device-protected storage, which is
                // readable before the user first unlocks the device.
                if (storageContext != null) {
                    context = storageContext
                }
                val ntpHosts = listOf(
                    j3.a_2.NTP_0,
                    j3.a_2.NTP_1,
                    j3.a_2.NTP_2,
                    j3.a_2.NTP_3
                ).map { it.b }
                // With MINUTES, 30 becomes 1,800,000 ms and 5 becomes 300,000 ms.
                val unit = TimeUnit.MINUTES
                val thirtyMinutes = unit.toMillis(30L)
                val fiveMinutes = unit.toMillis(5L)
                val syncListener = j3.b(core.a)
                val firstTimeout = za.a_2.b
                val secondTimeout = za.a_2.c
                val localClock = i4.c(1)
                // Mode 0 is Context.MODE_PRIVATE.
                val sharedPreferences =
                    context.getSharedPreferences("com.lyft.kronos.shared_preferences", 0)
                val syncResponseCache = ab.c(sharedPreferences)
                // The two factory instances are separate, and each is passed on its own.
                val firstFactory = bb.a_2()
                val secondFactory = bb.a_2()
                val client = ak.j_2(localClock, firstFactory, secondFactory)
                val responseCache = a1.f(syncResponseCache, localClock)
                // These arguments are positional, so their order must match the parameter order.
                // Swapping fiveMinutes and thirtyMinutes would still compile.
                val syncer = bb.f(
                    client,
                    localClock,
                    responseCache,
                    syncListener,
                    ntpHosts,
                    firstTimeout,
                    fiveMinutes,
                    thirtyMinutes,
                    secondTimeout
                )
                val clock = ab.a_2(syncer, localClock)
                // When the flag is set, no initial sync is started, but the clock below is still
                // built and installed.
                if (!v2.e_2.S) {
                    try {
                        syncer.b()
                    } catch (e: IllegalStateException) {
                        com.bumptech.glide.c.G(
                            core.a,
                            com.datadog.android.api.b.ERROR,
                            com.datadog.android.api.c.MAINTAINER,
                            v2.c.k,
                            e,
                            48
                        )
                    }
                }
                // Both fields are assigned only after the sync attempt, whether it succeeded or
                // failed.
                core.j = j3.b(clock)
                core.o = clock
            }

            15 -> {
                val config = target as v2.h_2
                val properties = argument as i_2
                val feature = config.getFeature("rum")
                // If the "rum" feature is not registered, nothing is sent and nothing is logged.
                if (feature != null) {
                    (feature as v2.p_2).a(
                        linkedMapOf(
                            "type" to "telemetry_configuration",
                            "track_errors" to properties.f_2,
                            "batch_size" to properties.a.c_3.b,
                            "batch_upload_frequency" to properties.a.d.b,
                            "use_proxy" to false,
                            "use_local_encryption" to false,
                            "batch_processing_level" to 10,
                            "use_persistence_strategy_factory" to false
                        )
                    )
                }
            }

            16 -> {
                val reporter = target as v3.o_2
                val info = argument as ApplicationExitInfo
                val sdkCore = reporter.a as r2.a_2
                val lastViewEvent = sdkCore.o()
                // With no last view event, an INFO message is logged and nothing is reported.
                if (lastViewEvent != null) {
                    val handler = reporter.w.value as v3.e_2
                    val writer = reporter.d
                    val featureCore = handler.a
                    // If the result is not an xd_2, viewEvent is null and the exit info is dropped
                    // without a log.
                    val viewEvent = handler.b.a(lastViewEvent) as? xd_2
                    // Only report an ANR that happened after the last known view event.
                    if (viewEvent != null && info.timestamp > viewEvent.a) {
                        val feature = featureCore.getFeature("rum")
                        // A missing "rum" feature means the event is dropped with a WARN log.
                        if (feature == null) {
                            com.bumptech.glide.c.G(
                                featureCore.d(),
                                com.datadog.android.api.b.WARN,
                                com.datadog.android.api.c.USER,
                                v3.b.j,
                                null,
                                56
                            )
                        } else {
                            a.a_2.s0(feature, v3.c(viewEvent, handler, info, writer))
                        }
                    }
                } else {
                    com.bumptech.glide.c.G(
                        sdkCore.d(),
                        com.datadog.android.api.b.INFO,
                        com.datadog.android.api.c.USER,
                        v3.b.p,
                        null,
                        56
                    )
                }
            }

            17 -> {
                val config = target as k_2
                val surface = argument as SurfaceTexture
                val surfaceTexture = config.h
                val surfaceToReplace: Surface? = config.i
                // The new Surface is built and stored before anything is released. Every entry in
                // config.b is switched to it before the old texture and surface are freed, so none
                // of them is left holding a released surface.
                val surface2 = Surface(surface)
                config.h = surface
                config.i = surface2

                for (description in config.b) {
                    description.b.k0(surface2)
                }
                // Either old value may be null on the first call; the safe calls then skip the
                // release.
                surfaceTexture?.release()
                surfaceToReplace?.release()
            }

            18 -> {
                val root = target as View?
                val f = argument as PlayerFragment

                val recyclerView =
                    if (root != null) root.findViewById<RecyclerView>(R.id.recyclerView) else null
                // root must be non-null from here on; every later use of it is unchecked.
                f.carousel = root!!.findViewById(R.id.playerNavigationView)
                val isNavBarVisiable: Boolean =
                    f.settings().preferences.store.getBoolean("playerNavButtons")
                // The first run turns the setting on and shows the buttons. After that the
                // preference is always true, so this block is skipped.
                if (!isNavBarVisiable) {
                    f.settings().preferences.putBoolean("playerNavButtons", true)
                    if (f.carousel != null) f.carousel?.setShowNavigationButtons(true)
                }

                val nestedScrollViewLayoutParams =
                    f.nestedScrollView?.layoutParams as? ConstraintLayout.LayoutParams
                val surfaceLayoutParams =
                    f.surfaceView?.layoutParams as? ConstraintLayout.LayoutParams
                // Any exception while posting the layout work is caught and does not stop the
                // setup below.
                try {
                    FragmentExtensions.runOnUi(
                        f,
                        androidx.navigation.internal.c(
                            f,
                            nestedScrollViewLayoutParams,
                            recyclerView,
                            root,
                            surfaceLayoutParams,
                            5
                        )
                    )
                } catch (e: Exception) {
                    q7.a_2.j(arrayOf<Any>())
                }
                f.settings().preferences.putBoolean("audioPlayerVisiable", true)
                f.settings().preferences.putBoolean("checkYoutubeClicked", false)

                // This is one span, vertical and not reversed, so queue items stack in a single
                // column.
                val layoutManager =
                    GridLayoutManager(f.activity, 1, RecyclerView.VERTICAL, false)
                layoutManager.setSpanSizeLookup(QueueSpanSizeLookup())
                recyclerView?.layoutManager = layoutManager
                ItemTouchHelper(f.itemTouchCallback)
                    .attachToRecyclerView(recyclerView)
                val playerSheet = root.findViewById<ConstraintLayout>(
                    R.id.playerSheetConstraint
                )
                val sheetScrim = root.findViewById<View>(R.id.playerSheetScrim)
                // BottomSheetBehavior.from throws IllegalArgumentException unless the sheet's
                // layout params carry a BottomSheetBehavior.
                f.bottomSheetBehavior = BottomSheetBehavior.from(playerSheet)
                playerSheet.isClickable = false
                playerSheet.isFocusable = false
                if (f.bottomSheetBehavior != null) f.bottomSheetBehavior!!.addBottomSheetCallback(
                    PlayerSheetCallback(playerSheet, f, sheetScrim, 0)
                )
                sheetScrim?.setOnClickListener(
                    PlayerClickListener(f, 5)
                )
                if (f.surfaceView != null) f.surfaceView!!.setOnClickListener(PlayerClickListener(f, 6))
                if (f.optionsButton != null) f.optionsButton!!.setOnClickListener(PlayerRootClickListener(f, root, 1))
                if (f.shareButton != null) f.shareButton!!.setOnClickListener(PlayerRootClickListener(f, root, 2))
                if (f.equalizerButton != null) f.equalizerButton!!.setOnClickListener(PlayerRootClickListener(f, root, 3))
                if (f.timerButton != null) f.timerButton!!.setOnClickListener(PlayerRootClickListener(f, root, 4))
                if (f.speedButton != null) f.speedButton!!.setOnClickListener(PlayerRootClickListener(f, root, 5))
                if (f.repeatButton != null) f.repeatButton!!.setOnClickListener(PlayerClickListener(f, 7))
                val playerShuffel = root.findViewById<ImageView>(R.id.playerShuffel)
                if (playerShuffel != null) playerShuffel.setOnClickListener(PlayerClickListener(f, 8))
                if (f.addToPlaylistButton != null) f.addToPlaylistButton!!.setOnClickListener(PlayerRootClickListener(f, root, 0))
                if (f.queueButton != null) f.queueButton!!.setOnClickListener(v8_2(7, f, root, playerSheet, recyclerView))
                if (f.backButton != null) f.backButton!!.setOnClickListener(PlayerClickListener(f, 0))
                if (f.previousButton != null) f.previousButton!!.setOnClickListener(PlayerClickListener(f, 1))
                if (f.nextButton != null) f.nextButton!!.setOnClickListener(PlayerClickListener(f, 2))
                if (f.rewindButton != null) f.rewindButton!!.setOnClickListener(PlayerClickListener(f, 3))
                if (f.forwardButton != null) f.forwardButton!!.setOnClickListener(PlayerClickListener(f, 4))
                // One BooleanRef is shared by both play/pause listeners and PlayStateTask, so a
                // change made by one is seen by the others.
                val isPlaying = Ref.BooleanRef()
                // This starting value is always overwritten below, before PlayStateTask is posted.
                isPlaying.element = true
                if (f.playPauseButton != null) f.playPauseButton!!.setOnClickListener(
                    PlayPauseClickListener(0, isPlaying, f)
                )
                if (f.miniPlayPauseButton != null) f.miniPlayPauseButton!!.setOnClickListener(
                    PlayPauseClickListener(1, isPlaying, f)
                )
                // The service is taken from the main fragment only when this fragment has none
                // yet. root.context must be a MainActivity, or the cast throws.
                if (f.floatingService == null) {
                    f.floatingService = (root.context as MainActivity).mainFragment?.floatingService
                }
                // The icons and the shared flag are set to match the service. A missing service
                // counts as not playing.
                if (f.floatingService != null && f.floatingService!!.isPlaying) {
                    if (f.playPauseButton != null) f.playPauseButton!!.setImageResource(R.drawable.pause_custom_thumb)
                    if (f.miniPlayPauseButton != null) f.miniPlayPauseButton!!.setImageResource(R.drawable.pause_custom_thumb_new)
                    isPlaying.element = true
                } else {
                    isPlaying.element = false
                    if (f.playPauseButton != null) f.playPauseButton!!.setImageResource(R.drawable.play_custom_thumb)
                    if (f.miniPlayPauseButton != null) f.miniPlayPauseButton!!.setImageResource(R.drawable.play_custom_thumb_new)
                }
                FragmentExtensions.runOnUi(f, PlayStateTask(0, isPlaying, f))
                if (f.seekBar != null) f.seekBar!!.setOnSeekBarChangeListener(PlayerSeekBarListener(f, root, 0))
                if (f.seekArc != null) f.seekArc!!.setOnSeekArcChangeListener(SeekArcListener(4, f, root))
                if (recyclerView != null) {
                    val activity = f.activity
                    val itemClickListener = QueueItemClickListener(f)
                    recyclerView.addOnItemTouchListener(
                        RecyclerItemClickListener(
                            activity,
                            recyclerView,
                            itemClickListener
                        )
                    )
                }
                // bindViews runs after all listeners are attached.
                f.bindViews(root)
                if (f.fullScreenView != null) {
                    val fullScreenView: View = f.fullScreenView!!
                    // The raised elevation together with bringToFront makes the full-screen view
                    // draw above its siblings.
                    fullScreenView.elevation = 12f
                    fullScreenView.bringToFront()
                }
            }

            19 -> {
                val ad = target as LevelPlayNativeAd
                val adInfo = argument as IronSourceError?
                LevelPlayNativeAd.e(ad, adInfo)
            }
            20 -> {
                val callback = target as ao0
                val ad = argument as do0?
                callback.a(ad)
            }
            21 -> {
                val loader = target as bu1
                val params = argument as Map<String, String>?
                bu1.a(loader, params)
            }
            22 -> {
                val loader = target as bu1
                val error = argument as fp2?
                bu1.a(loader, error)
            }
            23 -> {
                val loader = target as bu1
                val cause = argument as Throwable?
                bu1.a(loader, cause)
            }
            24 -> {
                val holder = target as cl_2
                val url = argument as String?
                holder.b(url)
            }
            25 -> {
                val cache = target as cq
                val bitmap = argument as Bitmap?
                cq.a(cache, bitmap)
            }
            26 -> {
                val ad = target as dd0
                val error = argument as nx0?
                ad.b(error)
            }
            27 -> {
                val context = target as e12
                val view = argument as View?
                e12.a(context, view)
            }
            28 -> {
                val handler = target as es2
                val activity = argument as Activity?
                es2.a(handler, activity)
            }
            else -> {
                // This branch receives every kind not matched above, so a bad kind shows up here
                // as a cast failure.
                val callback = target as fl2
                val ad = argument as zx2?
                callback.b(ad)
            }
        }
    }

    // The third argument is not used.
    constructor(
        videoPlaySeekTO: b6.m_2?,
        isFinish: z5.e0_2?,
        @Suppress("UNUSED_PARAMETER") type: d6.i_2?,
    ) : this (
        kind = 12,
        target = videoPlaySeekTO,
        argument = isFinish,
    )

}
