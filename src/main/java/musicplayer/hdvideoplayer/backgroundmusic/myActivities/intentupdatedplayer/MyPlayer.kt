/*
 * Runs a full-screen video screen around one ExoPlayer. A VIEW intent, or a "popWindowAction"
 * intent coming back from the floating player, picks the media, and createPlayer builds and starts
 * playback. onPause stores the position for the current URI so that the next createPlayer for that
 * URI resumes there. Touches go through a GestureDetector into onScroll, where the first move of a
 * gesture decides whether it seeks (horizontal) or changes volume or brightness (vertical, right
 * or left half). Companion fields keep speed, brightness and volume baselines, repeat state and
 * the audio effect for the whole process, so a new instance of the screen still sees them. Cast
 * sessions, the floating-window service, interstitial ads and a rating dialog are wired into
 * create, resume, back and destroy.
 */
package musicplayer.hdvideoplayer.backgroundmusic.myActivities.intentupdatedplayer

import android.annotation.SuppressLint
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.AudioManager
import android.media.audiofx.LoudnessEnhancer
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerView
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.hm.admanagerx.AdsManagerX
import app.activity.ActivityLazyProvider
import app.activity.CallbackDispatcher
import ads3.InterstitialAdManager
import analytics.Analytics
import an.CloseUtils
import cast.ArtworkFragment
import app.binding.MediaPlayerBinding
import app.support.MultiTypeHelper
import android.widget.ProgressBar
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.listeners.DelegatingListener
import loader.IntentMediaLoader
import app.model2.SongRecord
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer.FloatingVideoPlayerService
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer.VideoPlayerServiceReceiver
import app.playback.CastQueueLoader
import app.playback.DelayedTask
import app.playback.MyPlayerCallback
import app.playback.ObserverAdapter
import app.playback.PlayerAction
import playback.PlayerExceptionHandler
import app.playback.PlayerHandler
import app.playback.PlayerSizeListener
import app.playback.PlayerTask
import app.playback.ScrubListener
import app.tasks.TouchListenerDispatcher
import app.ui.DialogHelpers
import app.ui.SharedStateHolder
import app.ui.getNavigationBarHeight
import app.ui.getStatusBarHeight
import app.ui.hideView
import app.ui.isNetworkAvailable
import app.ui.isServiceRunning
import app.ui.setOnClickCallback
import app.ui.showView
import app.library.MainViewModel

/**
 * Activity that is also its own audio-focus listener and gesture listener, so focus changes and
 * touch scrolls arrive in the overridden methods below.
 */
@UnstableApi
class MyPlayer : AppCompatActivity(), AudioManager.OnAudioFocusChangeListener,
    GestureDetector.OnGestureListener {
    /**
     * Reset to false by setupControls whenever the controller is set up and shown again.
     */
    var isControllerHidden: Boolean = false
    var isPremium: Boolean = false
    /**
     * onActivityResult compares incoming results against this code and ignores every other code.
     */
    val requestCode = 200
    /**
     * The getter is renamed on the JVM so that the explicit getViewModel() function below can sit
     * next to this property without a clashing method signature.
     */
    @get:JvmName("viewModelValue")
    val viewModel: MainViewModel by viewModel()

    fun getViewModel(): MainViewModel = viewModel
    var isFlagSet = false
    lateinit var binding: MediaPlayerBinding

    // The binding's video view (a PlayerView in the player layout).
    val playerView: PlayerView get() = binding.playerView as PlayerView

    /**
     * Refreshed from sessionManager on each onResume; loadCastMedia reads its remote media client,
     * which is null when no session is connected.
     */
    var castSession: CastSession? = null
    /**
     * Posted on mainHandler elsewhere; onDestroy removes it so that it cannot run after the screen
     * is gone.
     */
    var hideControlsTask: PlayerTask? = null
    /**
     * Starts true on every new instance, so onCreate takes the full setup branch the first time it
     * runs.
     */
    var isFirstCreate = true
    /**
     * While true, the next horizontal scroll captures seekStartPosition as the anchor; after that,
     * later moves measure from that same anchor instead of adding up.
     */
    var isFirstScroll = true
    var isFullScreen: Boolean = false
    var isPlayerReleased: Boolean = false
    /**
     * While set, onResume does not restart playback even if wasPaused is true.
     */
    var isSeekingByGesture = false
    var isPendingAction: Boolean = false
    /**
     * Holds the data URI of a VIEW intent as text, set just before the loader coroutine starts.
     */
    var sharedUri: String? = null
    /**
     * When non-null, a back press goes through the interstitial-ad path instead of the rating
     * dialog path.
     */
    var mediaUrl: String? = null
    var gestureDetector: GestureDetectorCompat? = null
    /**
     * Set by onDown so that the first onScroll of a gesture decides direction and screen half
     * once, then clears it.
     */
    var isGestureStart: Boolean = false
    /**
     * true sends the whole gesture to seeking; false sends it to volume or brightness.
     */
    var isHorizontalScroll: Boolean = false
    var isRightHalf: Boolean = false
    lateinit var exoControls: ConstraintLayout
    lateinit var topView: View
    lateinit var bottomView: View
    lateinit var rightView: View
    lateinit var playPauseBtn: ImageButton
    lateinit var controllerPlayPauseBtn: ImageView
    lateinit var shareBtn:ImageButton
    lateinit var prevBtnBlur:ImageButton
    lateinit var nextBtnBlur:ImageButton
    lateinit var fullScreenBtn:ImageButton
    var castButton: MediaRouteButton? = null
    var sessionManager: SessionManager? = null
    /**
     * Player position in ms at the start of a seek gesture; every seek target is computed as this
     * value plus an offset.
     */
    var seekStartPosition = 0L
    /**
     * Registered with the session manager in onResume and removed in onDestroy; created in
     * onCreate, so both calls assume onCreate already ran.
     */
    var sessionListener: ArtworkFragment? = null
    /**
     * Read by handleBackPress: when true in landscape, back rotates to portrait instead of leaving
     * the screen.
     */
    var isAutoRotate: Boolean = false
    /**
     * Set in onPause and cleared in onResume, so only a resume that follows a pause restarts
     * playback.
     */
    var wasPaused = false
    /**
     * Index into playlist; skipTrack wraps it around both ends.
     */
    var currentIndex = 0
    var playlist = arrayListOf<SongRecord>()
    /**
     * -1 until a seek gesture runs; afterwards it holds the target in ms, rounded down to whole
     * seconds by showSeekOverlay.
     */
    var seekTargetPosition = -1L
    /**
     * Only one cast-queue load runs at a time; loadCastMedia cancels a running job before it
     * starts a new one, and onDestroy cancels it too.
     */
    var loadJob: Job? = null
    var pendingUri: String? = null

    /**
     * Main-thread handler that runs hideControlsTask.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    var player: ExoPlayer? = null
    val liveData = MutableLiveData<Any?>()
    /**
     * onDestroy removes every pending callback and message from this handler by passing null.
     */
    val uiHandler= PlayerHandler(this, Looper.getMainLooper(), 0)
    /**
     * Static state: these values live as long as the process, not the activity, so they carry over
     * into the next instance of MyPlayer.
     */
    companion object {
        var playbackSpeed = 1f
        // -1 means no baseline yet; adjustBrightness fills it on first use.
        var savedBrightness = -1f
        // -1 means no baseline yet; adjustVolume reads the current music-stream volume on first
        // use.
        var savedVolume = -1
        // When true, skipTrack leaves currentIndex unchanged, and onCreate's second branch shows
        // the repeat-all icon.
        var isRepeatAll = false
        // Assigned in createPlayer for each new player's audio session; reading it before the
        // first createPlayer throws UninitializedPropertyAccessException.
        lateinit var loudnessEnhancer: LoudnessEnhancer
        // Filled lazily in onResume; adjustVolume dereferences it with !!, so volume gestures
        // depend on onResume having run first.
        var audioManager: AudioManager? = null
        // Replaced with a fresh selector by every createPlayer call.
        lateinit var trackSelector: DefaultTrackSelector

        // Starts a cast-queue load on the main dispatcher for the given screen, with an empty
        // record list and the session's remote client (null without a session).
        fun loadCastMedia(player: MyPlayer) {
                try {
                    val remoteMediaClient = player.castSession?.remoteMediaClient
                    val queueItems = ArrayList<SongRecord>()
                    // Cancelling first keeps two loads from writing to the same remote queue at
                    // once.
                    if (player.loadJob?.isActive == true) {
                        player.loadJob?.cancel()
                    }
                    player.loadJob = player.lifecycleScope.launch(
                        Dispatchers.Main,
                        block = CastQueueLoader(queueItems, player, remoteMediaClient, null)
                    )

                } catch (e: Exception) {
                    Analytics.logInfo(e.toString())
                }
        }

        // Example: 3725000 ms gives 3725 s, that is 1 h, 2 min, 5 s, shown as "01:02:05"; 65000 ms
        // has no hour part and gives "01:05".
        fun formatTime(ms: Long): String {
            // Integer division drops the milliseconds, so 999 ms shows as "00:00".
            val totalSec = (ms / 1000).toInt()
            val sec = totalSec % 60
            val min = (totalSec / 60) % 60
            val hr = totalSec / 3600
            return if (hr > 0) {
                String.format("%02d:%02d:%02d", hr, min, sec)
            } else {
                String.format("%02d:%02d", min, sec)
            }
        }
    }


    /**
     * Builds the screen in a set order: window flags, then inflation and view lookups, control
     * setup, Cast setup, and handleIntent last, so the views and listeners it touches already
     * exist.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.screenLog("video_player_shown")
        Analytics.initialize()
        viewModel.fetchRemoteConfig()
        isPremium = viewModel.repository.prefs.getBoolean("is_premium")


        // Window flags and requestWindowFeature must come before setContentView; Android rejects
        // requestWindowFeature once content has been set.
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            requestWindowFeature(Window.FEATURE_NO_TITLE)

            // On API 28 and up, video may draw into the display cutout along the short edges.
            if (SDK_INT >= 28) {
                attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }

        binding = MediaPlayerBinding.inflate(layoutInflater, null)
      setContentView(binding.root)

        // A running floating-window player is stopped before this screen takes over playback.
        if (isServiceRunning(FloatingVideoPlayerService::class.java)) stopService(
            Intent(
                this,
                FloatingVideoPlayerService::class.java
            )
        )

        val titleView: TextView = findViewById(R.id.videoTitle)
        playPauseBtn = findViewById(R.id.exo_play_pause)
        controllerPlayPauseBtn = findViewById(R.id.imageButton)
        val timeBar: DefaultTimeBar = findViewById(R.id.exo_progress)
        prevBtnBlur = findViewById(R.id.exo_prev)
        shareBtn =findViewById(R.id.exo_shuffle)
        nextBtnBlur = findViewById(R.id.exo_next)
        fullScreenBtn = findViewById(R.id.exo_fullscreen_icon)
        val childButton: ImageButton = findViewById(R.id.childButton)

        topView = findViewById(R.id.controllerTop)
        bottomView = findViewById(R.id.controllerBottom)
        rightView = findViewById(R.id.rightCtrl)

        exoControls = findViewById(R.id.exoControls)
       castButton = findViewById(R.id.mediaRouteButton)
        // Applies system-bar margins to the control bars before any layout pass, since the window
        // draws under the bars.
        updateLayoutMargins(true)

        gestureDetector =GestureDetectorCompat(this, this)
        playlist = arrayListOf()

        // First creation sets up the controller and listeners; the other branch only restores the
        // repeat icon from the static isRepeatAll and rebinds listeners.
        if (isFirstCreate) {
            isFirstCreate = false
                hideNavButtons()
                setupControls()
                setupClickListeners()

        } else {
            if(isRepeatAll) {
                findViewById<ImageButton>(R.id.exo_repeat_toggle)
                    .setImageResource(R.drawable.exo_controls_repeat_all)
            }else {
                findViewById<ImageButton>(R.id.exo_repeat_toggle)
                    .setImageResource(R.drawable.exo_controls_repeat_off)
            }
            setupClickListeners()
        }

        castButton?.let {
                CastButtonFactory.setUpMediaRouteButton(this, it)
        }

        // Cast is offered only off Android TV and only when Google Play services report SUCCESS.
        val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        val isAndroidTV = (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION)
        var isCastSupported = !isAndroidTV &&
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
        // getSharedInstance throws when the Cast framework cannot start, and that also turns Cast
        // support off.
        try {
            CastContext.getSharedInstance(this)
        } catch (e: Exception) {
            isCastSupported = false
        }

        if (isCastSupported) {
                sessionManager = CastContext.getSharedInstance(this)
                    .sessionManager
        }

        sessionListener = ArtworkFragment(this, 8)
        viewModel.repository.isEnabled = false
        // Runs after every view and listener above is ready, because both intent paths touch the
        // controls.
        handleIntent()
        // The rating observer is attached only for non-premium users who have a network connection
        // at creation time.
        if (!isPremium && isNetworkAvailable()) {
            viewModel.repository.ratingLiveData.observe(this, ObserverAdapter(MyPlayerCallback(this, 1)))

        }
    }

    /**
     * Shows the controller at once, without animation, and hides it after 2000 ms of no
     * interaction; the lock button is reset to its unlock icon.
     */
    fun setupControls() {
        try {
            isControllerHidden = false
            playerView.apply {
                controllerShowTimeoutMs = 2000
                setControllerAnimationEnabled(false)
                useController = true
                showController()
            }
            (binding.imageButton as ImageButton).setImageResource(R.drawable.ic_unlock)
        } catch (e: Exception) {
            Analytics.logInfo(e.toString())
        }
    }

    /**
     * Replaces any current player with a new one for url: it releases the old player, builds a new
     * one with a fresh track selector, prepares the item, sets it to loop, attaches the audio
     * effect and views, starts playback and then seeks to the stored position.
     */
    fun createPlayer(url: String) {
        Log.d("TAG", "createPlayer: $url")
        try {
            isPlayerReleased = false
            // The old player is released before the field is overwritten; otherwise its decoders
            // and audio session would stay held.
            player?.release()

            // Speed is reset to normal for every new player, even though the field is static.
            playbackSpeed = 1f

            trackSelector = DefaultTrackSelector(this)

            player = ExoPlayer.Builder(this)
                .setTrackSelector(trackSelector)
                .build()

            val mediaItem = MediaItem.fromUri(url)
            player?.setMediaItem(mediaItem)
            player?.setPlaybackSpeed(playbackSpeed)


            player?.prepare()
            // Seeks snap to the nearest sync frame, which keeps swipe seeking fast.
            player?.setSeekParameters(SeekParameters.CLOSEST_SYNC)
            // The single item loops after it ends.
            player?.repeatMode = Player.REPEAT_MODE_ONE
            player?.addListener(PlayerSizeListener(this))
            setVideoFitMode(isFullScreen)
            // The enhancer is bound to this player's audio session id, so it must be created again
            // for each new player.
            player?.let {
                loudnessEnhancer = LoudnessEnhancer(it.audioSessionId)
            }
            loudnessEnhancer.enabled = true

            // Listen for slider start and stop events
            findViewById<DefaultTimeBar>(R.id.exo_progress).addListener(ScrubListener(this))

            playerView.setPlayer(player)
            // Set up touch listener for screen
            playerView.setOnTouchListener(TouchListenerDispatcher(this, 1))
            // Playback starts first and then jumps to the saved position, or to the start when
            // none is stored.
            resumePlayback()
            // Playback starts where this video was stopped before (ResumeVideo), else at its beginning.
            player?.seekTo(CloseUtils.positionOf(viewModel.repository.dao, url))
        } catch (e: Exception) {
            Analytics.logInfo(e.message)
        }
    }

    /**
     * Makes the previous and next blur buttons visible; handleIntent hides them again on the
     * floating-window path.
     */
    fun hideNavButtons() {
        prevBtnBlur.showView()
        nextBtnBlur.showView()
    }

    /**
     * Acts only on this screen's request code and only on API level 26 exactly
     * (Build.VERSION_CODES.O).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            lifecycleScope.launch(
                block = DelayedTask(2, 0, null)
            )
        }
    }

    /**
     * Every focus-loss code is negative (loss, transient loss, transient loss with ducking), so
     * each one pauses playback; regaining focus (positive) does not restart it.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        if (focusChange <= 0) {
            pausePlayback()
        }
    }

    /**
     * All back handling lives in handleBackPress, so the system back and other callers share one
     * path.
     */
    override fun onBackPressed() {
        handleBackPress()
    }

    /**
     * Tears down in this order: Cast manager and session, pending tasks, player, load job, handler
     * messages, audio focus, then the ad manager.
     */
    override fun onDestroy() {
        Analytics.logInfo("on activity destroy")
            super.onDestroy()
            viewModel.repository.castManager.release()
            // sessionListener was created in onCreate, so the !! holds whenever a session manager
            // exists.
            sessionManager?.removeSessionManagerListener(sessionListener!!)
            // true also stops casting on the receiver device, not just the local session.
            sessionManager?.endCurrentSession(true)
            hideControlsTask?.let { mainHandler.removeCallbacks(it) }
            // The player is released before the cast-load job is cancelled; that job takes the
            // activity as input.
            player?.release()
            loadJob?.cancel()
            loadJob = null
            uiHandler.removeCallbacksAndMessages(null)
            audioManager?.abandonAudioFocus(this)
            InterstitialAdManager.release()

    }

    /**
     * Flings are not consumed; seeking and level changes come only from onScroll.
     */
    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return false
    }


    /**
     * Only VIEW intents carrying data replace the current intent and reload media; any other new
     * intent leaves playback as it is.
     */
    override fun onNewIntent(intent: Intent) {
        if (intent.data != null && intent.action.equals(
                Intent.ACTION_VIEW,
                false
            )
        ) {
            setIntent(intent)
            handleIntent()
        }
        super.onNewIntent(intent)
    }


    /**
     * Marks the pause so that onResume knows to restart playback.
     */
    override fun onPause() {
        wasPaused = true
        pausePlayback()
        // The position of the video stopped here is kept for its next opening.
        player?.let { p -> p.currentMediaItem?.localConfiguration?.uri?.let { CloseUtils.store(viewModel.repository.dao, it.toString(), p.currentPosition) } }
        super.onPause()
    }


    /**
     * Picks up the current Cast session, registers the session listener, takes audio focus, then
     * resumes playback only after a real pause and not during a seek gesture.
     */
    override fun onResume() {
        super.onResume()
        try {
            castSession = sessionManager?.currentCastSession
            if (sessionManager != null) {
                sessionManager!!.addSessionManagerListener(sessionListener!!)
            }

            // Stored statically, so later instances reuse the same AudioManager.
            if (audioManager == null) {
                audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
            }
            // Focus changes caused by this request are delivered to onAudioFocusChange.
            audioManager!!.requestAudioFocus(
                this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )

            // Resume playback if needed
            if (!isSeekingByGesture && wasPaused) {
                wasPaused = false
                resumePlayback()
            }
        } catch (e: Exception) {
            Analytics.logInfo(e.toString())
        }
    }


    /**
     * Arms isGestureStart so that the next onScroll classifies the gesture; returning false leaves
     * the event unconsumed here.
     */
    override fun onDown(e: MotionEvent): Boolean {
        isGestureStart = true
        return false
    }

    /**
     * Translates a drag into a seek, a volume change or a brightness change; e1 is the gesture's
     * first touch, so deltaX and the vertical delta are totals since touch-down, not per-event
     * steps.
     */
    @SuppressLint("SetTextI18n")
    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // Without the starting event there is no total distance to measure, so the scroll is not
        // handled.
        if (e1 == null) return false
        try {
            val displayWidth = resources.displayMetrics.widthPixels
            val deltaX = e1.x - e2.x

            if (isGestureStart) {
                // Direction is fixed by the first scroll step; a tie counts as horizontal.
                isHorizontalScroll = abs(distanceX) >= abs(distanceY)

                // Example: on a 1080 px wide display a gesture starting at x = 600 is in the right
                // half (600 > 540).
                isRightHalf = e1.x > displayWidth * 0.5f
                isGestureStart = false
            }

            // Horizontal swipes seek; vertical swipes change volume (right half) or brightness (left half)
            if (isHorizontalScroll) {
                pausePlayback()
                player?.let { exoPlayer ->
                    val fraction = -deltaX / if (exoPlayer.duration < 20000) {
                        findViewById<PlayerView>(R.id.playerView).width / 3
                    } else {
                        findViewById<PlayerView>(R.id.playerView).width
                    }
                    exoPlayer.pause()

                    // Anchor taken once so that the seek amount follows total finger travel.
                    if (isFirstScroll) {
                        seekStartPosition = exoPlayer.currentPosition
                        isFirstScroll = false
                    }

                    val maxSeek = exoPlayer.duration
                    // One full-width swipe covers at most 100 s, or less if less remains. Example:
                    // anchor 60000, duration 600000, fraction 0.25 gives 25000, target 85000.
                    var rawSeekDelta = (minOf(100_000L, maxSeek - seekStartPosition) * fraction).toLong()

                    seekTargetPosition = rawSeekDelta + seekStartPosition
                    if (seekTargetPosition > maxSeek) {
                        seekTargetPosition = maxSeek
                    } else if (seekTargetPosition <= 0) {
                        seekTargetPosition = 0
                        rawSeekDelta = -seekStartPosition
                    }

                    // Example: 25000 ms becomes 25 s for the overlay label.
                    val seekAmount = rawSeekDelta.toInt() / 1000
                    // Rounds down to whole seconds: 85430 becomes 85000.
                    val displayTime = ((seekTargetPosition / 1000).toInt() * 1000).toLong()
                    exoPlayer.seekTo(seekTargetPosition)
                    showSeekOverlay(
                        seekAmount = seekAmount,
                        displayTime = displayTime
                    )

                }
            } else {
                if (isRightHalf) {
                    binding.leftIcon.hideView()
                    binding.rightIcon.showView()
                    // An upward drag is positive. Example: view height 1000, finger moved 250 px
                    // up gives 250 / 500 = 0.5.
                    val deltaFraction = (e1.y - e2.y) / (binding.playerView.height / 2)
                    adjustVolume(deltaFraction)

                } else {
                    binding.leftIcon.showView()
                    binding.rightIcon.hideView()
                    val deltaFraction = (e1.y - e2.y) / (binding.playerView.height / 2)
                    adjustBrightness(deltaFraction)

                }
            }
            // Returning true consumes the scroll so that the player view does not also act on it.
            return true
        } catch (e: Exception) {
            Analytics.logInfo(e.toString())
            return false
        }
    }

    /**
     * Press, tap and long press are not consumed here.
     */
    override fun onShowPress(e: MotionEvent) {}
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) {}

    /**
     * Each control gets a PlayerAction with its own integer code, and the meaning of each code
     * lives in PlayerAction; the controller visibility listener is attached last.
     */
    fun setupClickListeners() {
        try {
            findViewById<View>(R.id.childButton).setOnClickCallback(PlayerAction(this, 8))
            findViewById<View>(R.id.addCount).setOnClickCallback(PlayerAction(this, 11))
            ((binding.adViews as MultiTypeHelper).extra as View).setOnClickCallback(PlayerAction(this, 12))
            shareBtn.setOnClickCallback(
                PlayerAction(this, 0)
            )
            playPauseBtn.setOnClickCallback(
                PlayerAction(this, 1)
            )
            fullScreenBtn.setOnClickCallback(
                PlayerAction(this, 2)
            )
            (binding.imageButton as ImageButton).setOnClickCallback(PlayerAction(this, 3))
            controllerPlayPauseBtn.setOnClickCallback(PlayerAction(this, 4))
            findViewById<View>(R.id.nextButton).setOnClickCallback(PlayerAction(this, 5))
            findViewById<View>(R.id.prevButton).setOnClickCallback(PlayerAction(this, 6))
            findViewById<View>(R.id.exo_repeat_toggle).setOnClickCallback(
                PlayerAction(this, 9)// Repeat toggle
            )
            findViewById<View>(R.id.exoAudioAdvance).setOnClickCallback(PlayerAction(this, 10))
            controllerPlayPauseBtn.showView()
            playerView.setControllerVisibilityListener(
                DelegatingListener(this, 13)
            )
        } catch (e: Exception) {
            Analytics.logInfo(e.toString())
        }
    }

    /**
     * Moves currentIndex one step with wrap-around unless repeat-all is on. Example: size 5, index
     * 4, next gives 0; index 0, previous gives 4.
     */
    fun skipTrack(next: Boolean) {
        try {
            if (!isRepeatAll) {
                if (next) {
                    if (playlist.size - 1 == currentIndex) {
                        currentIndex = 0
                    } else {
                        currentIndex++
                    }
                } else {
                    if (currentIndex == 0) {
                        currentIndex = playlist.size - 1
                    } else {
                        currentIndex--
                    }
                }
            }
        } catch (e: Exception) {
            Analytics.logInfo(e.toString())
        }
    }


    /**
     * Moves currentIndex through skipTrack and then reads the record at the new index; an
     * out-of-range index throws and is only logged.
     */
    @SuppressLint("SetTextI18n")
    fun changeTrack(isNext: Boolean) {
        try {
            if (isNext) {
                skipTrack(true)
            } else {
                skipTrack(false)
            }

            val trackUrl = playlist[currentIndex].url
        } catch (e: Exception) {
            Analytics.logInfo(e.toString())
        }
    }

  /**
   * true requests portrait and false requests landscape; PlayerTask with code 2 runs 300 ms later
   * on the main looper.
   */
  fun setScreenOrientation(isAutoRotate: Boolean) {
        try {
            requestedOrientation = if (isAutoRotate) {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }

            Handler(Looper.getMainLooper()).postDelayed(PlayerTask(this, 2), 300)
        } catch (ed: Exception) {
            ed.printStackTrace()
        }
    }

  /**
   * true lays content inside the system bars and shows them; false draws under them and hides
   * them, while a swipe still brings them back for a moment.
   */
  fun setFullscreenMode(showSystemBars: Boolean) {
        try {
            updateLayoutMargins(showSystemBars)
            // Must match the bar visibility; otherwise content would be inset for bars that are
            // hidden, or drawn under bars that are shown.
            WindowCompat.setDecorFitsSystemWindows(window, showSystemBars)
            val windowInsetsController = WindowInsetsControllerCompat(
                window,
                binding.root
            )

            if (showSystemBars) {
                // Show the system bars
                windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
            } else {
                // Hide the system bars
                windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
            }

            windowInsetsController.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } catch (e: Exception) {
            Analytics.logInfo(e.toString())
        }
    }

    /**
     * In px: with the argument true, the control bars move clear of the status bar and of the
     * navigation bar (bottom in portrait, right side in landscape), minus 5 px.
     */
    fun updateLayoutMargins(isFullscreen: Boolean) {
        try {
            Analytics.logInfo("updateLayoutMargins called with isFullscreen: $isFullscreen")

            // Get layout parameters for each view
            val topParams = topView.layoutParams as ConstraintLayout.LayoutParams
            val bottomParams = bottomView.layoutParams as ConstraintLayout.LayoutParams
            val rightParams = rightView.layoutParams as ConstraintLayout.LayoutParams
            val playPauseParams = (binding.imageButton as ImageButton).layoutParams as ConstraintLayout.LayoutParams
            val leftParams = binding.leftIcon.layoutParams as ConstraintLayout.LayoutParams

            // Get current screen orientation
            val orientation = resources.configuration.orientation

            // Handle portrait mode
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // When the argument is false, margins drop to 1 px only if the isFullScreen field
                // is true; otherwise they keep their earlier values.
                if (isFullscreen) {
                    topParams.topMargin = getStatusBarHeight() - 5
                    // The navigation-bar margin is applied only on API 26 and up.
                    if (SDK_INT > 25) {
                        bottomParams.bottomMargin = getNavigationBarHeight() - 5
                    }
                    rightParams.rightMargin = 0
                    playPauseParams.topMargin = getStatusBarHeight() - 5
                    leftParams.rightMargin = 0
                } else if (isFullScreen) {
                    topParams.topMargin = 1
                    bottomParams.bottomMargin = 1
                    rightParams.rightMargin = 0
                    playPauseParams.topMargin = 1
                    leftParams.rightMargin = 0
                }
            } else {
                // Handle landscape mode
                if (isFullscreen) {
                    // In landscape the navigation bar sits at the side, so its height goes into
                    // right margins and the bottom margin is 0.
                    topParams.topMargin = getStatusBarHeight() - 5
                    bottomParams.bottomMargin = 0
                    if (SDK_INT > 25) {
                        rightParams.rightMargin = getNavigationBarHeight() - 5
                        leftParams.rightMargin = getNavigationBarHeight() - 5
                    }
                    playPauseParams.topMargin = getStatusBarHeight() - 5
                } else if (isFullScreen) {
                    topParams.topMargin = 1
                    bottomParams.bottomMargin = 0
                    rightParams.rightMargin = 1
                    playPauseParams.topMargin = 1
                    leftParams.rightMargin = 1
                }
            }

            // Request layout updates for all modified views
            exoControls.requestLayout()
            topView.requestLayout()
            bottomView.requestLayout()
            rightView.requestLayout()
            (binding.imageButton as ImageButton).requestLayout()
        } catch (e: Exception) {
            // Log any exceptions that occur during layout update
            Analytics.logInfo(e.toString())
        }
    }

  /**
   * Back press order: rotate out of auto-rotated landscape first, then, when media is loaded, show
   * an interstitial that finishes the screen, otherwise maybe a rating dialog, otherwise finish.
   */
  fun handleBackPress() {
        // setScreenOrientation(true) requests portrait, so this back press only rotates the
        // screen.
        if (isAutoRotate && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        ) {
            setScreenOrientation(true)
            return
        }

        if (!isFinishing && mediaUrl != null) {
            // If the ad SDK is not initialized, the screen closes at once without any ad.
            if (!AdsManagerX.isXMediatorInitialized()) {
                finish()
                return
            }
            InterstitialAdManager.showAd(this, mediaUrl!!, MyPlayerCallback(this, 2), { finish() }, PlayerAction(this, 7))

        } else {
            // Network state comes from the active network info; no connection skips the rating
            // dialog.
            val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetworkInfo
            val onNetwork =
                activeNetwork != null && activeNetwork.isConnectedOrConnecting

            if (onNetwork && viewModel.shouldShowRatingDialog()) {
                    DialogHelpers.showRatingDialogWithListeners(
                        this,
                        MyPlayerCallback(this, 0),
                        MyPlayerCallback(this, 3),
                        { _ -> finish() }
                    )

            } else {
                finish()
            }
        }
    }

    /**
     * Loads media for the current intent: VIEW intents load on a background coroutine, and
     * "popWindowAction" rebuilds the playlist the floating player left in the repository.
     */
    fun handleIntent() {
        try {
            val exceptionHandler = PlayerExceptionHandler(this)
            Log.e("TAG", "onSharedIntent-1 ${intent.action} : ${intent.data}")
            if (intent != null && intent.action.equals("android.intent.action.VIEW", false)) {
                // If the intent carries no data, this becomes the text "null".
                sharedUri = intent.data.toString()
                // Loading runs on the IO dispatcher; its failures go to PlayerExceptionHandler
                // instead of crashing the screen.
                lifecycleScope.launch(
                    Dispatchers.IO + exceptionHandler,
                    block = IntentMediaLoader(this, null, 1)
                )
                // Returning here means a VIEW intent never reaches the floating-window branch.
                return
            }
            // Reads back the list and index that openFloatingPlayer wrote into the repository.
            if (intent != null && intent.action.equals("popWindowAction", false)) {
                playlist = viewModel.repository.selectedItems
                currentIndex = viewModel.repository.pendingCount
                // An index past the list's end throws and lands in the catch below.
                val url = playlist[currentIndex].url
                if (url != null) {
                    createPlayer(url)
                }
                prevBtnBlur.hideView()
                nextBtnBlur.hideView()
                setupControls()
            }
        } catch (e: Exception) {
            Log.e("TAG", "onSharedIntentEx- $e ")
        }
    }

    /**
     * Sets both play/pause icons to "play" before pausing, so the icons match even when there is
     * no player.
     */
    fun pausePlayback() {
        try {
            playPauseBtn.setImageResource(R.drawable.controllerplay)
            controllerPlayPauseBtn.setImageResource(R.drawable.controllerplay)
            player?.pause()
        } catch (e: Exception) {
            Analytics.logInfo(e.toString())
        }
    }

    /**
     * Sets both icons to "pause" and starts the player, if there is one.
     */
    fun resumePlayback() {
        try {
            playPauseBtn.setImageResource(R.drawable.controllerpause)
            controllerPlayPauseBtn.setImageResource(R.drawable.controllerpause)
            player?.apply {
                play()
                if (currentPosition > 0 && 0.toInt() != 0) seekTo(currentPosition)
            }
        } catch (e: Exception) {
            Analytics.logInfo(e.toString())
        }
    }

  /**
   * Zero seconds draws nothing. Example: 25 gives "[+00:25]" and -5 gives "[-00:05]", with the
   * target time shown under it through formatTime.
   */
  fun showSeekOverlay(seekAmount: Int, displayTime: Long) {
            if (seekAmount != 0) {
                try {
                    // Single-digit amounts get an extra leading zero, so 5 shows as "00:05".
                    val prefix = if ((seekAmount in 1..9) || (seekAmount in -9..-1)) "00:0" else "00:"
                    if (binding.contentContainer.visibility == View.GONE) {
                        binding.contentContainer.showView()
                    }
                    val seekText = if (seekAmount > 0) {
                        "+$prefix$seekAmount"
                    } else {
                        "-$prefix${seekAmount.toString().substringAfter("-")}"
                    }
                    // Overwrites the seek target with its whole-second value.
                    seekTargetPosition = displayTime
                    binding.titleText.setText("[$seekText]")
                    binding.subtitleText.setText(formatTime(seekTargetPosition))
                } catch (e: Exception) {
                    Analytics.logInfo(e.toString())
                }
            }

    }

    /**
     * true zooms to fill the view, possibly cropping; false fits the whole frame. The fullscreen
     * button icon switches to match.
     */
    fun setVideoFitMode(fillScreen: Boolean) {
        try {
            if (fillScreen) {
                playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                player?.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT)
                fullScreenBtn.setImageResource(R.drawable.exo_controls_fullscreen_exit)
            } else {
                playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                player?.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT)
                fullScreenBtn.setImageResource(R.drawable.exo_controls_fullscreen_enter)
            }
        } catch (e: Exception) {
            Analytics.logInfo(e.toString())
        }
    }

  /**
   * Changes window brightness from a baseline taken once per process, clamped to the range 0.01 to
   * 1.0, and shows it as a percentage.
   */
  @SuppressLint("SetTextI18n")
  fun adjustBrightness(delta: Float) {
        try {
            // A window that does not override brightness reports a negative value, so the first
            // baseline becomes 0.5.
            if (savedBrightness < 0) {
                savedBrightness = window.attributes.screenBrightness
                if (savedBrightness <= 0.00f) {
                    savedBrightness = 0.5f
                } else if (savedBrightness < 0.01f) {
                    savedBrightness = 0.01f
                }
            }

            binding.leftIcon.showView()
            val attrs = window.attributes
            // Example: baseline 0.5 plus delta 0.7 gives 1.2, which is clamped to 1.0 and shown as
            // "100.0".
            attrs.screenBrightness = savedBrightness + delta

            if (attrs.screenBrightness > 1.0f) {
                attrs.screenBrightness = 1.0f
            } else if (attrs.screenBrightness < 0.01f) {
                attrs.screenBrightness = 0.01f
            }

            (binding.actionButton as TextView).setText((attrs.screenBrightness * 100).toString())
            (binding.progressBar as ProgressBar).setProgress((attrs.screenBrightness * 100).toInt())
            // Assigning the attributes back to the window is what applies the new brightness.
            window.attributes = attrs
        } catch (esi: Exception) {
            Analytics.logInfo(esi.toString())
        }
    }

  /**
   * Sets the music-stream volume from a baseline taken once per process, clamped to 0 through max,
   * and shows a percentage or "Off".
   */
  @SuppressLint("SetTextI18n")
  fun adjustVolume(delta: Float) {
        try {
            // The baseline is read once while the sentinel is -1 and then kept for later gestures.
            if (savedVolume == -1) {
                savedVolume = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
                if (savedVolume < 0) {
                    savedVolume = 0
                }
            }
            val maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            if (maxVolume != null) {
                // Example: max 15, baseline 6, delta 0.2 gives 0.3 × 15 + 6 = 10.5; the stream is
                // set to 10 and the label shows 70.
                var newVolume = (delta + 0.1f) * maxVolume + savedVolume
                if (newVolume > maxVolume) {
                    newVolume = maxVolume.toFloat()
                } else if (newVolume < 0) {
                    newVolume = 0f
                }

                // toInt truncates to the lower step; flags 0 means no system volume UI appears.
                audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume.toInt(), 0)
                val volumePercent = (1.0f * newVolume / maxVolume * 100).toInt()
                // Only an exact 0 shows "Off"; any other level shows its percentage.
                val volumeText = if (newVolume == 0f) "Off" else volumePercent.toString()

                (binding.swipeLayout as ProgressBar).setProgress(volumePercent)
                (binding.bottomButton as TextView).setText(volumeText)
            }
        } catch (esi: Exception) {
            Analytics.logInfo(esi.toString())
        }
    }

  /**
   * Without overlay permission it shows a dialog that can open the permission settings; with
   * permission it hands the list and position to FloatingVideoPlayerService and closes this
   * screen.
   */
  fun openFloatingPlayer(
        videoList: ArrayList<SongRecord>,
        videoPosition: Int,
        videoSeekTo: Int
    ) {
        // Drawing over other apps needs this permission before the floating service can show its
        // window.
        if (!Settings.canDrawOverlays(this)) {
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:$packageName")
            )
            DialogHelpers.showOptionDialog(
                this@MyPlayer,
                0,
                { choice -> CallbackDispatcher(4, this@MyPlayer, intent)(choice) }
            )

        } else {
            val floatingServiceIntent = Intent(this, FloatingVideoPlayerService::class.java).apply {
                putExtra("videoPosition", videoPosition)
                putExtra("videoSeekTo", videoSeekTo)
                putExtra("playAsAudio", false)
            }
            // The list goes through a shared holder under its lock, not in the intent extras.
            synchronized(SharedStateHolder.lock) {
                SharedStateHolder.entries = videoList
            }

            // The receiver posts its callbacks to the main thread.
            val uiHandler = Handler(Looper.getMainLooper())
            floatingServiceIntent.putExtra(
                "videoReceiver",
                VideoPlayerServiceReceiver(uiHandler)
            )
            // The service is started before finish, so playback continues in the floating window.
            startService(floatingServiceIntent)
            finish()
        }
        // Runs on both branches: it stores currentIndex and the list so that a later
        // "popWindowAction" intent can rebuild the playlist in handleIntent.
        viewModel.repository.apply {
                pendingCount= currentIndex
                player?.currentPosition
                selectedItems = videoList
            }
    }

}
