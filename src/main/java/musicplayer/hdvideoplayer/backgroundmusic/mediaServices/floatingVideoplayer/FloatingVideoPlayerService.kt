/*
 * Runs a playlist either as a floating overlay video window or as background audio through a
 * MediaPlayer, with a media-style notification and a MediaSessionCompat. onStartCommand with no
 * action reads the shared list, the start index and the playAsAudio flag from the intent. In video
 * mode it inflates the overlay, adds it to the WindowManager and wires the VideoView and click
 * listeners; in audio mode it posts a DelayedAction after one second. Intents with a play, pause,
 * skip, rewind or togglepause action then drive the same shared state: currentIndex, videoList,
 * videoCount and playing. playVideoAt and playFile switch tracks, updateNotification rebuilds the
 * notification, and onDestroy tears down the receivers, session and window.
 */
package musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.graphics.PixelFormat
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcelable
import android.os.ResultReceiver
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.VideoView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.text.HtmlCompat
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.ui.SharedStateHolder
import app.notify.NotificationHelper
import app.dispatch.ActionHandler
import floatingplayer.CompletionAction
import floatingplayer.ControlReceiver
import floatingplayer.CoverImageTarget
import floatingplayer.DelayedAction
import playback.PlaybackBinder
import listeners.CompletionListener
import listeners.PreparedListener
import logging.Analytics
import app.model2.SongRecord
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.intentupdatedplayer.MyPlayer
import app.playback2.MediaSessionCallback
import app.player.PlayerActionFunction
import musicplayer.hdvideoplayer.backgroundmusic.R
import app.ui.getOrNullAt
import app.ui.showToast
import wm.ComponentProvider
import an.AdManager
import an.ComponentScopes
import app.ads.holder.AdSharedHolder
import app.playback2.MediaButtonReceiver
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.model.AppViewModel
import java.io.File

class FloatingVideoPlayerService : Service(), ComponentProvider, View.OnClickListener,
    MediaPlayer.OnErrorListener {
    var notificationBuilder: NotificationCompat.Builder? = null
    var notification: Notification? = null
    var notificationManager: NotificationManager? = null
    /**
     * Used both to create the notification channel in initialize and to build the notification on
     * Android O and later, so the two must stay the same.
     */
    val channelId = "NotifyUserVideoBackground"
    var rootContainerId = 0
    var touchViewId = 0
    var videoViewId = 0
    var playButtonId = 0
    var controllerId = 0
    var aboveViewsId = 0
    var zoomButtonId = 0
    /**
     * Zoom state used by the btn_zoom cycle. It starts at 2, which matches the initial 240x135 dp
     * window, and each click moves it 2 → 3 → 1 → 2.
     */
    var sizeMode = 2
    var handler: Handler? = null
    /**
     * Stored window offsets that are copied into each new LayoutParams on zoom, so resizing keeps
     * the window where it was.
     */
    var xPosition = 0
    var yPosition = 0
    /**
     * Drives the play/pause icon in the notification and whether updateNotification keeps the
     * service in the foreground.
     */
    var playing = true
    val retryDelay = 567L
    /**
     * Set in onStartCommand and cleared in onDestroy. Toasts, animation loading and sending the
     * activity PendingIntent use it, so these calls do nothing or skip their work when it is null.
     */
    var contextService: FloatingVideoPlayerService? = null
    var resultReceiver: ResultReceiver? = null
    var rootView: View? = null
    var touchView: View? = null
    var windowManager: WindowManager? = null
    var receiver: ControlReceiver? = null
    /**
     * The non-null assertion throws if AdSharedHolder.manager has not been set before this is
     * called.
     */
    override fun getAdManager(): AdManager = AdSharedHolder.manager!!
    var layoutParams: WindowManager.LayoutParams? = null
    var videoView: VideoView? = null
    var playPauseIcon: AppCompatImageView? = null
    var controllerLayout: LinearLayout? = null
    var aboveViewsLayout: RelativeLayout? = null
    var zoomIcon: AppCompatImageView? = null
    /**
     * Resolved at construction from the component scope. onClick writes the playlist hand-off
     * state into it.
     */
    val preferences: AppViewModel =
        ComponentScopes.scopeOf(this).get(AppViewModel::class) as AppViewModel

    var currentIndex = 0
    var videoList: ArrayList<SongRecord>? = arrayListOf()
    /**
     * Taken from the "videoSeekTo" extra and reset to 0 by playVideoAt whenever the track changes.
     */
    var seekPosition: Int? = null
    /**
     * Size of videoList cached at start. It is the wrap bound that playVideoAt uses and the value
     * the next/previous paths assert is set.
     */
    var videoCount: Int? = null
    var playAsAudio = false
    var mediaPlayer: MediaPlayer? = null
    val binder = PlaybackBinder(this)
    var activityPendingIntent: PendingIntent? = null
    var playerIntent: Intent? = null
    var currentFile: File? = null
    var mediaSession: MediaSessionCompat? = null

    companion object {
        /**
         * Held in the companion object, so the current overlay view is shared by every instance
         * and outlives a single service object.
         */
        var mFloatingView: View? = null
        /**
         * Creates the silent notification channel on O and later, starts audio playback at
         * currentIndex and registers the ControlReceiver for the four actions that
         * updateNotification's broadcast PendingIntents send. playFile runs before the receiver is
         * registered, so notification buttons pressed during that first call have no registered
         * receiver.
         */
        fun initialize(service: FloatingVideoPlayerService) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel =
                    NotificationChannel(
                        service.channelId,
                        "Foreground Service Channel",
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                // A null sound keeps the channel silent, so notification updates on every track
                // change make no tone.
                channel.setSound(null, null)
                service.notificationManager =
                    service.getSystemService(NotificationManager::class.java)
                service.notificationManager!!.createNotificationChannel(channel)
            } else {
                service.notificationManager =
                    service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            }

            service.playFile(service.currentIndex)
            service.receiver = ControlReceiver(service, 1)
            val filter = IntentFilter().apply {
                addAction("close_video")
                addAction("play_video")
                addAction("next_video")
                addAction("previous_video")
            }

            // From Android 13 on, a runtime receiver must state whether it is exported.
            // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app, and the notification's
            // own PendingIntents still reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                service.registerReceiver(
                    service.receiver, filter,
                    Context.RECEIVER_NOT_EXPORTED
                )
            } else
                service.registerReceiver(
                    service.receiver, filter
                )
        }

    }

    /**
     * Walks the view tree depth-first and attaches this service as the click listener only to leaf
     * views whose tag is the String "click", in any letter case. A ViewGroup tagged this way is
     * recursed into but never gets a listener itself.
     */
    fun bindClickListeners(view: View) {
        when (view) {
            is ViewGroup -> {
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    bindClickListeners(child)
                }
            }

            else -> {
                if (view.tag is String && "click" == view.tag.toString().lowercase()) {
                    view.setOnClickListener(this)
                }
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    override fun onClick(v: View) {
        // Reports the clicked view id to the caller
        val bundle = Bundle()
        // Every click is reported with code 3265 before the id is handled, so the caller sees
        // clicks even on ids with no branch below.
        bundle.putInt("id", v.id)
        resultReceiver?.send(3265, bundle)
        when (v.id) {
            R.id.btn_zoom -> {
                resetHideTimer()
                // Cycles the floating window through three sizes
                val currentMode = sizeMode
                // TYPE_APPLICATION_OVERLAY is the overlay type required from O on; older releases
                // use TYPE_TOAST.
                val windowType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                } else {
                    @Suppress("DEPRECATION")
                    WindowManager.LayoutParams.TYPE_TOAST
                }
                // Example at density 2.0: mode 2 builds 560x330 px (280x165 dp) and moves to 3,
                // mode 3 builds full width by 420 px and moves to 1, and mode 1 builds 480x270 px
                // and moves back to 2.
                when (currentMode) {
                    1 -> {
                        layoutParams = WindowManager.LayoutParams(
                            (240 * resources.displayMetrics.density).toInt(),
                            (135 * resources.displayMetrics.density).toInt(),
                            windowType,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            PixelFormat.TRANSLUCENT
                        )
                        sizeMode = 2
                        zoomIcon?.setImageResource(R.drawable.zoom_out)
                    }

                    2 -> {
                        layoutParams = WindowManager.LayoutParams(
                            (280 * resources.displayMetrics.density).toInt(),
                            (165 * resources.displayMetrics.density).toInt(),
                            windowType,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            PixelFormat.TRANSLUCENT
                        )
                        sizeMode = 3
                        zoomIcon?.setImageResource(R.drawable.zoom_out)
                    }

                    3 -> {
                        layoutParams = WindowManager.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            (210 * resources.displayMetrics.density).toInt(),
                            windowType,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            PixelFormat.TRANSLUCENT
                        )
                        sizeMode = 1
                        zoomIcon?.setImageResource(R.drawable.zoom_in)
                    }
                }

                // New LayoutParams default to offset 0, so the stored position must be copied in
                // or the window would jump to the origin.
                layoutParams!!.x = xPosition
                layoutParams!!.y = yPosition
                mFloatingView?.let { layout ->
                    val transition = TransitionSet().apply {
                        ordering = TransitionSet.ORDERING_TOGETHER
                        addTransition(Fade(Fade.IN))
                    }
                    // The fade is registered before updateViewLayout so the size change is
                    // animated rather than applied in a single frame.
                    TransitionManager.beginDelayedTransition(layout as ViewGroup, transition)
                    windowManager?.updateViewLayout(layout, layoutParams)
                }
            }

            R.id.iv_play_song_video -> {
                resetHideTimer()
                // The non-null assertion requires the overlay to have been inflated by
                // onStartCommand in video mode.
                if (videoView!!.isPlaying) {
                    videoView?.pause()
                    playPauseIcon?.setImageResource(R.drawable.play_cont)
                } else {
                    playPauseIcon?.setImageResource(R.drawable.pause_cont)
                    videoView?.start()
                }
            }

            R.id.close_video -> {
                onDestroy()
            }

            R.id.btn_next -> {
                // The index may step to videoCount or to -1 here; playVideoAt wraps both ends.
                ++currentIndex
                playVideoAt(currentIndex, videoCount!!)
                resetHideTimer()
            }

            R.id.btn_prev -> {
                --currentIndex
                playVideoAt(currentIndex, videoCount!!)
                resetHideTimer()
            }

            R.id.img_pause_video -> {
                preferences.putBoolean("checkVideoClicked", true)
                // The index and a copy of the list are stored in preferences before the activity
                // is launched, so the activity can resume the same playlist position.
                preferences.pendingCount = currentIndex
                preferences.selectedItems = ArrayList(videoList!!)
                // playerIntent and activityPendingIntent are built only on the no-action start
                // path, so before that this branch does nothing. The intent is passed as fill-in
                // data to the mutable PendingIntent.
                playerIntent?.let {
                    activityPendingIntent?.send(contextService, 0, it)
                }
            }
        }
    }

    /**
     * Plays entry index of a list of size entries and wraps at both ends. With size 5, index 5
     * resets to 0 and plays entry 0, and index -1 sets currentIndex to 5, then pre-decrements to 4
     * and plays entry 4. Indexes above size match no branch and only clear seekPosition.
     */
    fun playVideoAt(index: Int, size: Int) {
        try {
            seekPosition = 0
            when (index) {
                in 0..<size -> {
                    currentIndex = index
                    // In video mode the VideoView is paused and pointed at the new path, and its
                    // own prepared listener handles the start. In audio mode playFile resets and
                    // restarts the MediaPlayer.
                    if (!playAsAudio) {
                        videoView?.pause()
                        videoView?.setVideoPath(videoList!![currentIndex].url!!.trim())
                        // currentFile uses the untrimmed URL, while the VideoView path is trimmed.
                        currentFile = File(videoList!![currentIndex].url!!)

                    } else {
                        playFile(currentIndex)
                    }
                }

                size -> {
                    currentIndex = 0
                    videoView?.pause()
                    playVideoAt(currentIndex, size)
                }

                else -> {
                    if (index < 0) {
                        // Setting size and then pre-decrementing in the call lands on the last
                        // valid index, size - 1.
                        currentIndex = size
                        videoView?.pause()
                        playVideoAt(--currentIndex, size)
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception, such as a null URL hitting a non-null assertion, is swallowed after
            // logging, so the index may already have changed while nothing plays.
            Analytics.logInfo()
        }
    }

    @SuppressLint("UnsafeIntentLaunch")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        contextService = this
        // Intents with an action are transport commands. Each branch catches its own exceptions so
        // one failing command cannot stop the service start.
        if (intent != null && intent.action != null) {
            when (intent.action) {
                "musicplayer.hdvideoplayer.backgroundmusic.play" -> {
                    try {
                        // In audio mode play and pause both call togglePlayback, so each flips the
                        // current state instead of forcing the named one.
                        if (playAsAudio) {
                            togglePlayback()
                        } else {
                            resetHideTimer()
                            playPauseIcon?.setImageResource(R.drawable.pause_cont)
                            videoView?.start()
                        }
                    } catch (ex: Exception) {
                        Analytics.logMessage(ex.toString())
                    }
                }

                "musicplayer.hdvideoplayer.backgroundmusic.pause" -> {
                    try {
                        if (playAsAudio) {
                            togglePlayback()
                        } else {
                            resetHideTimer()
                            videoView?.pause()
                            playPauseIcon?.setImageResource(R.drawable.play_cont)
                        }
                    } catch (ex: Exception) {
                        Analytics.logMessage(ex.toString())
                    }
                }

                "musicplayer.hdvideoplayer.backgroundmusic.skip" -> {
                    try {
                        if (playAsAudio) {
                            videoCount?.let {
                                playNext()
                            }
                        } else {
                            // Video skip acts only while the overlay is attached and visible, so a
                            // command that arrives after the window is gone does nothing.
                            if (windowManager != null && mFloatingView != null && mFloatingView!!.isShown
                            ) {
                                videoCount?.let {
                                    ++currentIndex
                                    playVideoAt(currentIndex, it)
                                    resetHideTimer()
                                }
                            }

                        }
                    } catch (ex: Exception) {
                        Analytics.logMessage(ex.toString())
                    }
                }

                "musicplayer.hdvideoplayer.backgroundmusic.rewind" -> {
                    try {
                        // Rewind calls playPrevious in both modes, which also rebuilds the
                        // notification from mediaPlayer.
                        videoCount?.let {
                            playPrevious()
                        }
                    } catch (ex: Exception) {
                        Analytics.logMessage(ex.toString())
                    }
                }

                "musicplayer.hdvideoplayer.backgroundmusic.togglepause" -> {
                    try {
                        if (playAsAudio) {
                            togglePlayback()
                        } else {
                            if (windowManager != null && mFloatingView != null && mFloatingView!!.isShown
                            ) {
                                resetHideTimer()
                                if (videoView!!.isPlaying) {
                                    videoView?.pause()
                                    playPauseIcon?.setImageResource(R.drawable.play_cont)
                                } else {
                                    playPauseIcon?.setImageResource(R.drawable.pause_cont)
                                    videoView?.start()
                                }
                            }
                        }
                    } catch (ex: Exception) {
                        Analytics.logMessage(ex.toString())
                    }

                }
            }
        }
        // An intent with no action is a fresh start carrying the playlist setup in its extras.
        if (intent != null && intent.action == null) {
            run {
                val receiver: Parcelable? = intent.getParcelableExtra("videoReceiver")
                resultReceiver = if (receiver is ResultReceiver) receiver else null
                // The list is read while holding SharedStateHolder.lock.
                videoList = synchronized(SharedStateHolder.lock) { SharedStateHolder.entries }
                currentIndex = intent.getIntExtra("videoPosition", 0)
                seekPosition = intent.getIntExtra("videoSeekTo", 0)
                playAsAudio = intent.getBooleanExtra("playAsAudio", false)
                // The non-null assertion throws if SharedStateHolder.entries was null. That
                // exception is not caught here.
                videoCount = videoList!!.size
                val x = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                } else {
                    @Suppress("DEPRECATION")
                    WindowManager.LayoutParams.TYPE_TOAST
                }
                if (!playAsAudio) {
                    try {
                        // View ids are looked up by name at runtime. getIdentifier returns 0 for a
                        // name it cannot find, and the matching view lookup then gives no view.
                        rootContainerId = this.resources.getIdentifier(
                            "root_container",
                            "id", this.packageName
                        )

                        touchViewId = this.resources.getIdentifier("viewTouch", "id", this.packageName)
                        videoViewId = this.resources.getIdentifier(
                            "video_player_view",
                            "id", this.packageName
                        )

                        playButtonId = this.resources.getIdentifier(
                            "iv_play_song_video",
                            "id", this.packageName
                        )
                        controllerId = this.resources.getIdentifier(
                            "ll_videoPlayer_controller",
                            "id", this.packageName
                        )
                        aboveViewsId = this.resources.getIdentifier(
                            "rl_aboveviews", "id",
                            this.packageName
                        )
                        zoomButtonId = this.resources.getIdentifier("btn_zoom", "id", this.packageName)
                        // Any window still shown from an earlier start is removed first, so a
                        // repeated start replaces the overlay rather than stacking a second one.
                        if (windowManager != null && mFloatingView != null && mFloatingView!!.isShown
                        ) {
                            windowManager!!.removeView(mFloatingView)
                        }
                        layoutParams = WindowManager.LayoutParams(
                            (240 * resources.displayMetrics.density).toInt(),
                            (135 * resources.displayMetrics.density).toInt(),
                            x,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            PixelFormat.TRANSLUCENT
                        ).apply {
                            // Only this initial window gets the toast animation; the LayoutParams
                            // built on zoom do not set it.
                            windowAnimations = android.R.style.Animation_Toast
                        }
                        sizeMode = 2
                        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
                        val layoutInflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
                        mFloatingView = layoutInflater.inflate(
                            R.layout.floating_video_player,
                            null
                        )
                        windowManager!!.addView(
                            mFloatingView,
                            layoutParams
                        )
                        rootView = mFloatingView?.findViewById(rootContainerId)
                        touchView = mFloatingView?.findViewById(touchViewId)
                        videoView = mFloatingView?.findViewById(videoViewId)
                        playPauseIcon =
                            mFloatingView?.findViewById(playButtonId)
                        controllerLayout = mFloatingView?.findViewById(controllerId)
                        aboveViewsLayout = mFloatingView?.findViewById(aboveViewsId)
                        zoomIcon = mFloatingView?.findViewById(zoomButtonId)

                        // The touch listener and click listeners are attached only when the root
                        // container was found in the inflated layout.
                        if (rootView != null) {
                            touchView?.setOnTouchListener(
                                FloatingViewTouchListener(
                                    this
                                )
                            )
                            bindClickListeners(rootView!!)
                        }
                        resetHideTimer()
                        val bundle = Bundle()
                        // Code 5874 is sent with an empty bundle once the overlay has been added.
                        resultReceiver?.send(5874, bundle)
                        // Listeners are set before setVideoPath, so they are in place when the
                        // VideoView finishes preparing.
                        videoView?.setOnPreparedListener(PreparedListener(this, 1))
                        videoView?.setOnErrorListener(this)
                        videoView?.setOnCompletionListener(CompletionListener(this, 3))
                        videoView?.setVideoPath(videoList?.get(currentIndex)?.url)
                        currentFile = File(videoList?.get(currentIndex)?.url)

                    } catch (ex: RuntimeException) {
                        // Only RuntimeException is caught, which covers a WindowManager failure
                        // when adding the overlay. The service still goes on to build the player
                        // intent.
                        Analytics.logMessage(ex.toString())
                    }
                } else {
                    val looper = Looper.getMainLooper()
                    // In audio mode no window is created, and a DelayedAction with code 1 is
                    // posted on the main looper after 1000 ms.
                    Handler(looper).postDelayed(DelayedAction(this, 1), 1000)
                }
                playerIntent = Intent(contextService, MyPlayer::class.java).setAction(
                    "popWindowAction"
                )
                // CLEAR_TOP with SINGLE_TOP reuses an existing MyPlayer instance at the top of its
                // task instead of stacking a new one.
                playerIntent!!.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                // getOrNullAt gives null data when currentIndex is out of range, instead of
                // throwing.
                playerIntent!!.data =
                    videoList?.getOrNullAt(currentIndex)?.url?.let { Uri.parse(it) }
                activityPendingIntent = PendingIntent.getActivity(
                    contextService,
                    100,
                    playerIntent!!, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.FLAG_MUTABLE
                    } else {
                        PendingIntent.FLAG_UPDATE_CURRENT
                    }
                )
            }
        }
        // START_NOT_STICKY means the system will not recreate the service after killing it, since
        // its state comes only from the starting intent.
        return START_NOT_STICKY
    }

    /**
     * Flips the MediaPlayer and the playing flag together, then rebuilds the notification so its
     * icon and ongoing state match.
     */
    fun togglePlayback() {
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.pause()
            playing = false
        } else {
            mediaPlayer?.start()
            playing = true
        }
        updateNotification(currentIndex)
    }

    /**
     * The parameter shadows the field of the same name, so metadata and texts come from the index
     * passed in. videoList must hold that index, and mediaPlayer must be non-null for its
     * duration.
     */
    fun updateNotification(currentIndex: Int) {

        // The four broadcast actions match the IntentFilter registered in initialize. Each
        // PendingIntent uses its own request code (1111 to 4444), so the system keeps them as
        // separate entries.
        val closeIntent = Intent("close_video")
        closeIntent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        val closePendingIntent = PendingIntent.getBroadcast(
            applicationContext,
            1111,
            closeIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )

        val playIntent = Intent("play_video")
        playIntent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        val playPendingIntent = PendingIntent.getBroadcast(
            applicationContext,
            2222,
            playIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )

        val nextIntent = Intent("next_video")
        nextIntent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        val nextPendingIntent = PendingIntent.getBroadcast(
            applicationContext,
            3333,
            nextIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )

        val prevIntent = Intent("previous_video")
        prevIntent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        val prevPendingIntent = PendingIntent.getBroadcast(
            applicationContext,
            4444,
            prevIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )

        notificationBuilder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(
                applicationContext,
                channelId
            )
        } else {
            @Suppress("DEPRECATION")
            NotificationCompat.Builder(
                applicationContext
            )
        }

        // Actions are added in the order close, previous, play, next, at indexes 0 to 3.
        // setShowActionsInCompactView(1, 2, 3) therefore shows previous, play and next in the
        // collapsed view.
        @Suppress("DEPRECATION") val prevAction =
            NotificationCompat.Action(
                R.drawable.outline_skip_previous_24,
                "previous",
                prevPendingIntent
            )

        @Suppress("DEPRECATION") val nextAction =
            NotificationCompat.Action(R.drawable.outline_skip_next_24, "next", nextPendingIntent)

        // The icon follows the playing flag, so this action shows pause while playing and play
        // while paused.
        @Suppress("DEPRECATION") val playAction = NotificationCompat.Action(
            if (playing) R.drawable.outline_pause_24 else R.drawable.outline_play_arrow_24,
            "play",
            playPendingIntent
        )

        @Suppress("DEPRECATION") val crossAction =
            NotificationCompat.Action(R.drawable.outline_close_24, "close", closePendingIntent)

        val notifyIntent = Intent(applicationContext, MainActivity::class.java)
        notifyIntent.flags = Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
        notifyIntent.addCategory("android.intent.category.TYPED_OPENABLE")

        val pendingIntent = PendingIntent.getActivity(
            applicationContext, 0, notifyIntent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )


        val metadataBuilder = MediaMetadataCompat.Builder()
            .putString(
                MediaMetadataCompat.METADATA_KEY_TITLE,
                videoList!![currentIndex].genre
            )
            .putString(
                MediaMetadataCompat.METADATA_KEY_ARTIST,
                videoList!![currentIndex].album ?: "Root"
            )
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, mediaPlayer!!.duration.toLong())
        // Metadata is cleared before the new set is applied, so no key from the previous track
        // stays on the session.
        mediaSession?.setMetadata(null)
        mediaSession?.setMetadata(metadataBuilder.build())

        notificationBuilder?.setSmallIcon(R.drawable.paid_app)
        notificationBuilder?.setContentIntent(pendingIntent)
            ?.setContentTitle(HtmlCompat.fromHtml("<b>${videoList!![currentIndex].genre}</b>", HtmlCompat.FROM_HTML_MODE_COMPACT))
            ?.setContentText(videoList!![currentIndex].album ?: "Root")
            ?.setOngoing(playing)
            ?.setShowWhen(false)
            ?.addAction(crossAction)
            ?.addAction(prevAction)
            ?.addAction(playAction)
            ?.addAction(nextAction)

        val mediaStyle = androidx.media.app.NotificationCompat.MediaStyle()
            .setMediaSession(mediaSession?.sessionToken)
            .setShowActionsInCompactView(1, 2, 3)
            .setShowCancelButton(false)
        notificationBuilder?.setStyle(mediaStyle)
        notificationBuilder?.setVisibility(Notification.VISIBILITY_PUBLIC)

        notification = notificationBuilder!!.build()
        // While playing the service runs in the foreground with notification id 1111, typed as
        // media playback on Android 14 and later. When paused, the notification is posted and
        // stopForeground(false) leaves it in place, so the service stays visible but loses
        // foreground status.
        if (playing) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                notification?.let {
                    ServiceCompat.startForeground(
                        this,
                        1111,
                        it,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                    )
                }
            } else {
                startForeground(1111, notification)
            }
        } else {
            notificationManager?.notify(1111, notification)
            @Suppress("DEPRECATION")
            stopForeground(false)
        }
        // A bitmap of transparent_album_art is loaded and handed to CoverImageTarget on each
        // notification update.
        Glide.with(this)
            .asBitmap()
            .load(R.drawable.transparent_album_art)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(CoverImageTarget(this))
    }

    /**
     * The index may step to -1, which playVideoAt wraps to the last entry. playing is forced to
     * true before the notification is rebuilt.
     */
    fun playPrevious() {
        --currentIndex
        playVideoAt(currentIndex, videoCount!!)
        playing = true
        updateNotification(currentIndex)
    }

    @SuppressLint("ResourceType")
    override fun onCreate() {
        super.onCreate()
        // Created here so playFile and updateNotification find a MediaPlayer before any start
        // command arrives.
        mediaPlayer = MediaPlayer()
        val mediaButtonReceiver = ComponentName(applicationContext, MediaButtonReceiver::class.java)
        val mediaButtonIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
        mediaButtonIntent.component = mediaButtonReceiver
        val pendingIntent =
            PendingIntent.getBroadcast(
                applicationContext,
                0,
                mediaButtonIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_MUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )

        // Media button presses are sent to MediaButtonReceiver through this PendingIntent, and the
        // session callback handles transport controls.
        mediaSession = MediaSessionCompat(
            this,
            "hdVideoMusicPlayer",
            mediaButtonReceiver,
            pendingIntent
        )
        val mediaSessionCallback = MediaSessionCallback(
            applicationContext,
            PlayerActionFunction(17),
            ActionHandler(this, 10)
        )
        // The flags let the session receive media button and transport control events, which go to
        // MediaSessionCallback.
        @Suppress("DEPRECATION")
        mediaSession!!.setFlags(
            MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
        )
        mediaSession!!.setCallback(mediaSessionCallback)
        // The session must be active to receive media button events.
        mediaSession!!.isActive = true
        mediaSession!!.setMediaButtonReceiver(pendingIntent)
        headsetReceiver = ControlReceiver(this, 0)
        // A separate ControlReceiver with code 0 listens for headset plug changes for the whole
        // service lifetime. onDestroy unregisters it.
        val filter = IntentFilter("android.intent.action.HEADSET_PLUG")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            NotificationHelper.registerVideoServiceReceiver(
                this, headsetReceiver,
                filter
            )
        } else
            registerReceiver(headsetReceiver, filter)
    }

    /**
     * The teardown steps run inside one try block, so an exception in any step skips the steps
     * after it and is only logged.
     */
    override fun onDestroy() {
        Log.e("onDestroy", "videoservice")
        super.onDestroy()
        try {
            // Pending DelayedAction callbacks are removed so none runs after teardown.
            if (handler != null) {
                handler!!.removeCallbacksAndMessages(null)
            }
            if (contextService != null) {
                contextService = null
            }
            receiver?.let { unregisterReceiver(it) }
            headsetReceiver?.let { unregisterReceiver(it) }
            if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                mediaPlayer!!.release()
            }
            if (notificationManager != null) {
                @Suppress("DEPRECATION")
                stopForeground(false)
                notificationManager!!.cancel(1111)
            }

            val bundle = Bundle()
            // Code 3625 is sent to the caller with an empty bundle when the service closes.
            resultReceiver?.send(3625, bundle)
            if (windowManager != null && mFloatingView != null && mFloatingView!!.isShown
            ) {
                windowManager!!.removeView(mFloatingView)
            }
            headsetReceiver = null
            mediaSession?.release()
        } catch (e: Exception) {
            Log.e("checkExClose", "videoservice ${e.message}")
        }
    }

    /**
     * Returning true marks the error as handled, so the VideoView shows no default error dialog
     * and the completion listener is not called. The user sees only the toast.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {

        contextService?.showToast("This video is corrupted")
        return true
    }

    /**
     * Each layout is animated and hidden only while visible, so repeated calls have no further
     * effect.
     */
    fun hideViews() {
        if (controllerLayout?.visibility == View.VISIBLE) {

            val animation =
                AnimationUtils.loadAnimation(contextService, R.anim.f_to_pause)
            controllerLayout?.startAnimation(animation)
            controllerLayout?.visibility = View.GONE
        }
        if (aboveViewsLayout?.visibility == View.VISIBLE) {

            val animation =
                AnimationUtils.loadAnimation(contextService, R.anim.f_to_pause_above)
            aboveViewsLayout?.startAnimation(animation)
            aboveViewsLayout?.visibility = View.GONE
        }

    }

    /**
     * Cancels everything queued on the previous handler and posts a DelayedAction with code 0
     * after 3000 ms, so each interaction restarts the three-second countdown. The handler uses the
     * calling thread's looper.
     */
    fun resetHideTimer() {
        handler?.removeCallbacksAndMessages(null)
        @Suppress("DEPRECATION")
        handler = Handler().also { it.postDelayed(DelayedAction(this, 0), 3000) }
    }

    /**
     * The index may reach videoCount, which playVideoAt wraps to 0.
     */
    fun playNext() {
        ++currentIndex
        playVideoAt(currentIndex, videoCount!!)
        playing = true
        updateNotification(currentIndex)
    }

    var headsetReceiver: ControlReceiver? = null

    /**
     * Plays the entry at position through the MediaPlayer. A missing file or an index out of range
     * gives a toast and leaves the current playback untouched.
     */
    fun playFile(position: Int) {
        try {
            currentFile = videoList?.getOrNullAt(position)?.url?.let { File(it) }
            Log.e("hello", "checkPath22 $currentFile")
            if (currentFile != null && currentFile!!.exists()
            ) {
                // reset returns the player to its idle state so a new data source can be set,
                // whatever track was loaded before.
                mediaPlayer?.reset()
                mediaPlayer?.setDataSource(videoList!![position].url!!.trim())
                @Suppress("DEPRECATION")
                mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
                // prepare is synchronous and blocks the calling thread until the file is ready, so
                // start can follow straight away.
                mediaPlayer?.prepare()
                mediaPlayer?.start()
                // A new CompletionAction bound to this position is attached on each track, so
                // completion reports the track that just ended.
                mediaPlayer?.setOnCompletionListener(CompletionAction(this, position))
                updateNotification(position)

            } else {
                showToast("File Not Found")
            }
        } catch (mediaEx: Exception) {
            // Any failure in setting the source or preparing is logged. updateNotification is then
            // skipped, and the notification keeps the previous track.
            Log.e("mediaEx", "videoback $mediaEx")
        }

    }


}
