/*
 * Runs a full-screen Media3 ExoPlayer over a playlist copied from the shared MainViewModel queue,
 * with swipe gestures for seeking, volume and brightness and a hand-off of the playlist to a Cast
 * receiver. onViewCreated binds the views, requests audio focus, copies the queue into videoList
 * and calls createPlayer for the entry at the view model's index. The previous and next buttons
 * move currentVideoIndex through changeVideoIndex and build a fresh player for the new url.
 * onScroll sends horizontal drags to seeking, and sends vertical drags to adjustVolume or to
 * window brightness depending on which half of the screen the drag started in. Companion fields
 * such as repeatAll and playbackSpeed live outside any one fragment instance and are read again by
 * every new player.
 */
package app.player

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.AudioManager
import android.media.audiofx.LoudnessEnhancer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerView
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import ads3.InterstitialAdManager
import app.binding.MediaPlayerBinding
import app.core.AppComponent
import app.playback.PlayerHandler
import app.tasks.TouchListenerDispatcher
import app.support.MultiTypeHelper
import android.content.res.ColorStateList
import android.widget.ProgressBar
import app.library.MainViewModel
import app.model2.SongRecord
import musicplayer.hdvideoplayer.backgroundmusic.R
import app.ui.ThemeUtils
import app.ui.getOrNullAt
import app.ui.hideView
import app.ui.runWhenAttached
import app.ui.setOnClickCallback
import app.ui.showView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.min

/**
 * Media3 marks PlayerView and ExoPlayer members used here as unstable, so the class opts in. The
 * fragment is its own audio focus listener and gesture listener, and onScroll is the only gesture
 * callback that acts.
 */
@UnstableApi
class VideoPlayerFragment : Fragment(), AudioManager.OnAudioFocusChangeListener,
    GestureDetector.OnGestureListener {

    /**
     * Set by the controller's play/pause button, which also sets it back to false; the other
     * play/pause button leaves it alone.
     */
    @JvmField var isPausedByUser = false
    /**
     * Replaced by each createPlayer call, which first releases the old instance.
     * setFullscreenMode(false) sets it back to null.
     */
    @JvmField var player: ExoPlayer? = null
    lateinit var topBar: View
    lateinit var bottomBar: View
    lateinit var gestureOverlay: ConstraintLayout
    lateinit var loadingView: View
    var castButton: MediaRouteButton? = null
    var sessionManager: SessionManager? = null
    var sessionListener: CastSessionListener? = null
    var castSession: CastSession? = null
    var isCasting = false
    // Whether a cast session is connected (the cast session listener keeps it).
    var castConnected = false
    /**
     * A task pending on mainHandler, removed when the controller hides and again in onDestroy.
     */
    var hideControlsTask: DelayedPlayerTask? = null
    /**
     * Read from the view model's retryCount in onViewCreated, with 0 when that is null.
     */
    var initialVideoIndex = 0
    var isPremium = false
    var gestureDetector: GestureDetectorCompat? = null
    @JvmField var binding: MediaPlayerBinding? = null
    lateinit var playPauseBtn: ImageButton
    lateinit var controllerPlayPauseBtn: ImageView
    lateinit var prevBtnBlur: ImageButton
    lateinit var nextBtnBlur: ImageButton
    lateinit var fullScreenBtn: ImageButton
    lateinit var shareBtn: ImageButton
    @JvmField var isReady = false
    /**
     * Set by onDown so that the first onScroll of a drag decides its direction and its side, and
     * then clears it.
     */
    var isNewGesture = false
    var isRightSideGesture = false

    /**
     * Turns videoList into a Cast queue of buffered-stream items and loads it on the session's
     * remote client, starting at currentVideoIndex with repeat off. mapNotNull drops entries
     * without a url, so positions in the queue line up with videoList only when every entry has
     * one. With no session, remoteMediaClient is null and the safe call skips the load.
     */
    fun restartCastPlayback() {
        try {
            val remoteMediaClient: RemoteMediaClient? = castSession?.remoteMediaClient
            var queueItems: Array<MediaQueueItem>? = null

            // Cancel any ongoing playJob before starting a new one
            playJob?.let { job ->
                if (job.isActive) {
                    job.cancel()
                }
            }

            // Start a new job for queue loading
            playJob = lifecycleScope.launch(Dispatchers.Main) {
                val items = videoList.mapNotNull { video ->
                    video.url?.let { url ->
                        MediaQueueItem.Builder(
                            MediaInfo.Builder(url)
                                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                                .build()
                        ).build()
                    }
                }.toTypedArray()
                queueItems = items
                remoteMediaClient?.queueLoad(
                    items,
                    currentVideoIndex,
                    MediaStatus.REPEAT_MODE_REPEAT_OFF,
                    null
                )
            }
        } catch (e: Exception) {
            e.toString()
            AppComponent.logInfo()
        }
    }

    /**
     * Fixed once per drag in onScroll, from the first scroll event's distances.
     */
    var isHorizontalScroll = false

    @JvmField var currentUrl: String? = null

    var isPlayerPrepared = false
    var currentVideoIndex = 0
    /**
     * Player position at the moment a horizontal seek drag first moves. Each swipe offset is added
     * to this base.
     */
    var seekStartPosition: Long = 0
    var isPlayLoading = false
    @JvmField var isControllerShown = false
    // Whether the video is stretched to fill the screen (the stretch button toggles it).
    @JvmField var isPrepared = false
    var isPausedInBackground = false
    /**
     * Compared against the request code in onActivityResult.
     */
    val castRequestCode = 200
    /**
     * -1 until a seek or a teardown writes a position. After a swipe it holds the target rounded
     * down to a whole second by showSeekOverlay.
     */
    var seekPosition = -1L
    /**
     * The instance field outlives a view recreation, so only the first onViewCreated takes the
     * first-load branch.
     */
    var isFirstLoad = true
    val initialUrl = ""
    var shouldCaptureSeekBase = true // Capture base time on first scroll
    @JvmField val stateLiveData = MutableLiveData<Any>()
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Replaced in onViewCreated with a copy of the view model queue's SongRecord entries. Later
     * changes to the queue do not reach this list.
     */
    @JvmField var videoList = ArrayList<SongRecord>()
    val mainViewModel by activityViewModels<MainViewModel>()
    /**
     * Holds -1 until onViewCreated reads the theme, which falls back to 1.
     */
    var themeCode: Int = -1
    val progressHandler = PlayerHandler(this, Looper.getMainLooper(), 2)

    var playJob: Job? = null

    /**
     * These values belong to the class and not to an instance, so a recreated fragment keeps the
     * repeat state, speed and audio manager.
     */
    companion object
    {

        // Cleared, together with trackSelector, when setFullscreenMode(false) tears the player
        // down.
        var loudnessEnhancer: LoudnessEnhancer? = null
        // Applied to each player in createPlayer and set back to 1.0 on teardown.
        var playbackSpeed = 1.0f
        // Assigned in onViewCreated. adjustVolume reads it with !!, so a volume swipe before that
        // throws, and the exception is caught there.
        @JvmField var audioManager: AudioManager? = null
        // -1 means not captured yet. The first volume swipe stores the current music volume, and
        // every later swipe is computed from that same base rather than from the live volume.
        var originalVolume: Int = -1
        // Toggled by the repeat button. It maps to REPEAT_MODE_ONE on the player and also stops
        // changeVideoIndex from moving the index.
        @JvmField var repeatAll = false

        // Store original brightness level
        var originalBrightness: Float = -1f
        var trackSelector: DefaultTrackSelector? = null
    }

    /**
     * Integer division drops milliseconds. For example, 3,725,000 ms is 3725 s, which gives
     * "01:02:05", and 65,000 ms gives "01:05". The hour field appears only from 3,600,000 ms
     * upward, and String.format uses the default locale's digits.
     */
    fun formatTime(ms: Long): String {
        val totalSeconds = (ms / 1000).toInt()
        val seconds = totalSeconds % 60
        val minutes = (totalSeconds / 60) % 60
        val hours = totalSeconds / 3600

        return if (hours > 0)
        {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else
        {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    /**
     * Only changes how the video is scaled inside the view. Hiding the system bars is left to
     * setFullscreenMode.
     */
    fun applyFullscreen(fullscreen: Boolean) {
        try {
            AppComponent.logInfo()
            runWhenAttached { setVideoScaling(fullscreen) }
        } catch (e: Exception) {
            e.toString()
            AppComponent.logInfo()

        }
    }

    /**
     * In landscape, back only re-applies the immersive fullscreen. In portrait with a loaded url
     * it closes the player through ActivityCallback 2 (after an interstitial once the mediation
     * SDK runs), and in every other case it closes the player at once.
     */
    fun handleBackPress() {
        if (activity!=null)
        {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setFullscreenMode(true)
            } else if (currentUrl!=null) {
                runWhenAttached(ActivityCallback(this, 2))
            } else {
                stopPlayback()
            }
        } else
        {
            // stopPlayback also checks for an activity, so a back press on a detached fragment
            // does nothing.
            stopPlayback()
        }
    }

    /**
     * Builds a new ExoPlayer for every url, so switching videos drops the old buffer and position.
     * Repeat mode and speed are copied from the companion fields. The inner try catches build and
     * prepare failures, and the outer one catches anything raised by runWhenAttached.
     */
    fun createPlayer(url: String) {
        Log.d("TAG", "createPlayer: $url")

        try {
            runWhenAttached {
                if (player != null) {
                    // Releasing first frees the old player's decoders and surface before a second
                    // player claims the same PlayerView.
                    player?.release()
                }

                // Set before the build, so share and back already see the new url even if building
                // the player fails.
                currentUrl = url

                try {
                    val mediaItem = MediaItem.Builder()
                        .setUri(url)
                        .build()

                    player = ExoPlayer.Builder(requireContext()).build().also { exoPlayer ->
                        (binding?.playerView as? PlayerView)?.player = exoPlayer
                        // Swipes on the video: seek, volume and brightness (TouchListenerDispatcher's player kind).
                        (binding?.playerView as? PlayerView)?.setOnTouchListener(TouchListenerDispatcher(this, 11))
                        exoPlayer.setMediaItem(mediaItem)
                        // Each player holds a single item, so REPEAT_MODE_ONE loops the current
                        // video.
                        exoPlayer.repeatMode =
                            if (repeatAll) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
                        exoPlayer.setPlaybackSpeed(playbackSpeed)
                        // play() right after prepare() starts playback as soon as it buffers,
                        // without checking the audio focus result.
                        exoPlayer.prepare()
                        exoPlayer.play()
                    }

                    AppComponent.logInfo()
                } catch (e: Exception) {
                    AppComponent.logInfo()
                }
            }
        }
        catch (e: Exception)
        {
            e.toString()
            AppComponent.logInfo()

        }
    }

    fun hideNavButtons() {
        if (binding!=null) {
            prevBtnBlur.showView()
            nextBtnBlur.showView()
        }
    }

    fun getViewModel(): MainViewModel {
        return mainViewModel
    }

    /**
     * Releases the cast manager, detaches the session listener and ends the session with
     * stopCasting true, so the receiver stops too. It then restores brightness and pops the
     * fragment. The !! is evaluated only when sessionManager is non-null, and onViewCreated sets
     * both fields together.
     */
    @UnstableApi
    fun stopPlayback() {
        if (activity!=null) {
            getViewModel().repository.castManager.release()
            sessionManager?.removeSessionManagerListener(sessionListener!!)
            sessionManager?.endCurrentSession(true)
            // Brightness is written back before popping, so the activity does not keep the level
            // set by a brightness swipe.
            val lp = activity?.window?.attributes
            lp?.screenBrightness = originalBrightness
            activity?.window?.attributes = lp
            runWhenAttached {
                parentFragmentManager.popBackStack()
            }
        }
    }

    /**
     * Views found by id are optional and skipped when missing. The lateinit buttons must already
     * be bound by onViewCreated, or the catch swallows UninitializedPropertyAccessException and
     * every listener after that point stays unset.
     */
    fun setupButtons() {
        try {
            view?.findViewById<ImageButton>(R.id.back_button)?.let {
                it.setOnClickCallback { handleBackPress() }
            }
            view?.findViewById<ImageButton>(R.id.cast)?.let {
                it.setOnClickCallback { restartCastPlayback() }

            }
            // Sends only the url as plain text, through a chooser. Nothing happens while
            // currentUrl is null.
            shareBtn.setOnClickCallback {
                currentUrl?.let { url ->
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, url)
                    }
                    startActivity(Intent.createChooser(shareIntent, null))
                }
            }
            // Unlike the controller button below, this toggle does not record whether the user
            // paused.
            playPauseBtn.setOnClickCallback { if (player?.isPlaying == true) pausePlayer() else resumePlayer() }
            fullScreenBtn.setOnClickCallback {
                // Asks for landscape unless the screen is already landscape, and for portrait
                // otherwise.
                applyOrientation(resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE)
            }
            binding?.let { b ->
                (b.imageButton as ImageButton).setOnClickCallback {
                    val playerView = b.playerView as PlayerView
                    playerView.useController = !playerView.useController
                }
            }
            controllerPlayPauseBtn.setOnClickCallback {
                if (player?.isPlaying == true) {
                    isPausedByUser = true
                    pausePlayer()
                } else {
                    isPausedByUser = false
                    resumePlayer()
                }
                // Showing the controls after a toggle keeps them on screen for another timeout
                // period.
                showControls()
            }

            view?.apply {
                findViewById<ImageButton>(R.id.nextButton)
                    ?.setOnClickCallback { }
                findViewById<ImageButton>(R.id.previousButton)
                    ?.setOnClickCallback { }
                // Only these two ids move through the playlist.
                findViewById<ImageButton>(R.id.nextBtn)
                    ?.setOnClickCallback { playAdjacentVideo(true) }
                findViewById<ImageButton>(R.id.prevButton)
                    ?.setOnClickCallback { playAdjacentVideo(false) }
                findViewById<ImageButton>(R.id.repeatButton)?.let { repeatButton ->
                    repeatButton.setOnClickCallback {
                        // The current player gets the new mode at once, and later players read
                        // repeatAll in createPlayer.
                        repeatAll = !repeatAll
                        if (repeatAll)
                            repeatButton.setImageResource(R.drawable.exo_controls_repeat_all)
                        else
                            repeatButton.setImageResource(R.drawable.exo_controls_repeat_off)
                        player?.repeatMode =
                            if (repeatAll) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
                    }
                }
                findViewById<ImageView>(R.id.cc_btn)
                    ?.setOnClickCallback {
                        // Flips whether the text track type is disabled. A first tap on a player
                        // with default parameters turns subtitles off, and a second tap turns them
                        // back on.
                        player?.let { exoPlayer ->
                            val parameters = exoPlayer.trackSelectionParameters
                            val textDisabled = parameters.disabledTrackTypes.contains(C.TRACK_TYPE_TEXT)
                            exoPlayer.trackSelectionParameters = parameters.buildUpon()
                                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !textDisabled)
                                .build()
                        }
                    }
            }

            controllerPlayPauseBtn.showView()
            // Mirrors the PlayerView controller's visibility onto the custom top bar, bottom bar
            // and centre button. When the controller hides, the pending hide task is dropped
            // because the controls are already gone.
            binding?.let {
                (it.playerView as PlayerView).setControllerVisibilityListener(
                    PlayerView.ControllerVisibilityListener { visibility ->
                        if (visibility == View.VISIBLE) {
                            controllerPlayPauseBtn.showView()
                            topBar.showView()
                            bottomBar.showView()
                        } else {
                            hideControlsTask?.let { task ->
                                mainHandler.removeCallbacks(task)
                            }
                            controllerPlayPauseBtn.hideView()
                            topBar.hideView()
                            bottomBar.hideView()
                        }
                    }
                )
            }
        } catch (e: Exception) {
            e.toString()
            AppComponent.logInfo()

        }
    }

    /**
     * Moves the index and rebuilds the player for the new entry. With repeatAll on, the index
     * stays put, so next or previous restarts the same video from the beginning. On an empty list,
     * get throws IndexOutOfBoundsException, which the catch logs.
     */
    fun playAdjacentVideo(playNext: Boolean) {
        try {
            if (playNext) {
                changeVideoIndex(true)
            } else {
                changeVideoIndex(false)
            }
            Log.e("TAG", "nextPrevVideo: $currentVideoIndex")

            videoList.get(currentVideoIndex).url?.let { createPlayer(it) }

        } catch (e: Exception) {
            e.toString()
            AppComponent.logInfo()

        }
    }

    /**
     * dY is the upward drag as a fraction of half the player height. The volume is originalVolume
     * plus maxVolume times (dY + 0.1), clamped to 0..max. For example, with max 15, base 6 and dY
     * 0.2, the result is 6 + 4.5 = 10.5: the stream is set to 10 and the label shows 70. A drag of
     * zero still raises the volume by a tenth of max.
     */
    fun adjustVolume(dY: Float) {
        try {

            val AUDIO_VOLUME_STEP: Float = 0.1f

            if (originalVolume == -1) {
                originalVolume = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
                if (originalVolume < 0) originalVolume = 0
            }

            audioManager?.let { manager ->
                val maxVolume = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

                // Calculate new volume with difference based on original volume
                var newVolume = originalVolume + (maxVolume * (dY + AUDIO_VOLUME_STEP))

                when {
                    newVolume > maxVolume -> newVolume = maxVolume.toFloat()
                    newVolume < 0f -> newVolume = 0f
                }

                // Flag 0 changes the volume without showing the system volume panel.
                manager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume.toInt(), 0)
                val percentage: Int = ((newVolume * 1.0f / maxVolume) * 100).toInt()

                var volString = percentage.toString()
                // "Off" appears only when the value was clamped to exactly zero.
                if (newVolume == 0f) volString = "Off"

                binding?.let {
                    (it.swipeLayout as ProgressBar).progress = percentage
                    (it.bottomButton as TextView).text = volString
                }
            }
        } catch (e: Exception) {
            e.toString()
            AppComponent.logInfo()

        }
    }

    /**
     * Also called from onPause, on audio focus loss and on every horizontal scroll event, so the
     * icons switch to play in each of those cases.
     */
    fun pausePlayer() {
        try {
            AppComponent.logInfo()

            playPauseBtn.setImageResource(R.drawable.ic_play_btn)
            controllerPlayPauseBtn.setImageResource(R.drawable.ic_play_btn)
            player?.pause()
        } catch (e: Exception) {
            e.toString()
            AppComponent.logInfo()

        }
    }

    /**
     * Fullscreen uses RESIZE_MODE_FILL, which stretches the frame to the view and ignores the
     * aspect ratio. RESIZE_MODE_FIT keeps the ratio and letterboxes. The fullscreen icon is
     * swapped to match.
     */
    fun setVideoScaling(isFullscreen: Boolean) {
        binding ?: return
        try {
            val videoView = binding!!.playerView as PlayerView

            if (isFullscreen) {
                // Fill the view for full-screen
                videoView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
                player?.videoScalingMode =
                    C.VIDEO_SCALING_MODE_SCALE_TO_FIT
                fullScreenBtn.setImageResource(R.drawable.ic_fullscreen_exit)
            } else {
                // Restore original scaling mode
                videoView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                player?.videoScalingMode =
                    C.VIDEO_SCALING_MODE_SCALE_TO_FIT
                fullScreenBtn.setImageResource(R.drawable.ic_fullscreen_enter)
            }
        } catch (e: Exception) {
            e.toString()
            AppComponent.logInfo()

        }
    }

    /**
     * Swaps both icons to pause before playing. Audio focus is not requested again here.
     */
    fun resumePlayer() {
        try {
            playPauseBtn.setImageResource(R.drawable.ic_pause_btn)
            controllerPlayPauseBtn.setImageResource(R.drawable.ic_pause_btn)

            player?.apply {
                play()
                if (currentPosition > 0 && 0L.toInt() != 0) {
                    seekTo(currentPosition)
                }
            }
            AppComponent.logInfo()
        } catch (e: Exception) {
            e.toString()
            AppComponent.logInfo()

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == castRequestCode) {
            if (Build.VERSION.SDK_INT == 26) {

                lifecycleScope.launch {
                    delay(100)
                }
            }
        }
    }

    /**
     * AudioManager focus-loss constants are negative and gain constants are positive, so any loss,
     * including a duckable transient loss, pauses. Regaining focus does not resume.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        if (focusChange <= 0)
        {
            pausePlayer()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated into the container. The rest of the fragment reaches the layout through binding
        // and the lateinit fields bound in onViewCreated.
        binding = MediaPlayerBinding.inflate(inflater, container)
        AppComponent.logInfo()

        return binding?.root
    }

    /**
     * Stops the hide task, releases the player and gives up audio focus with this same listener.
     * The companion audioManager stays set for the next instance.
     */
    override fun onDestroy() {
        AppComponent.logInfo()
        super.onDestroy()
        hideControlsTask?.let {

            mainHandler.removeCallbacks(it)
        }
        player?.release()
        audioManager?.abandonAudioFocus(this@VideoPlayerFragment)
        InterstitialAdManager.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A detached fragment has no window to restore. Otherwise the system bars hidden by
        // setFullscreenMode come back when the view goes away.
        val window = activity?.window ?: return
        WindowCompat.setDecorFitsSystemWindows(window, true)
        WindowInsetsControllerCompat(window, requireView()).show(WindowInsetsCompat.Type.systemBars())
    }

    override fun onDown(e: MotionEvent): Boolean {
        // Marks a new drag so that onScroll picks its direction and side again, instead of reusing
        // the last drag's.
        isNewGesture = true
        return false
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) {

    }

    /**
     * The flag is set before pausing so that onResume can tell this pause apart from one made by
     * the user: onResume (ActivityCallback 5) restarts playback only after such a pause.
     */
    override fun onPause() {
        isPausedInBackground = true
        pausePlayer()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        try {
            // The cast session and its listener, audio focus, a restart after a background pause, the back key.
            runWhenAttached(ActivityCallback(this, 5))
            runWhenAttached {
                if (!isPausedInBackground) return@runWhenAttached
                isPausedInBackground = false
            }
        } catch (e: Exception) {
            e.toString()
            AppComponent.logInfo()

        }
    }

    /**
     * Returns false without a start event, since every distance here is measured from e1. The
     * direction and side chosen on the first event hold for the whole drag, so a drag cannot
     * switch between seeking and volume halfway through.
     */
    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        e1 ?: return false

        try {
            val startX = e1.x
            val deltaX = startX - e2.x
            val screenWidth = resources.displayMetrics.widthPixels

            // Detect new gesture start
            if (isNewGesture) {
                // Ties go to seeking, because equal horizontal and vertical distances count as
                // horizontal.
                isHorizontalScroll = abs(distanceX) >= abs(distanceY)
                isRightSideGesture = startX > screenWidth * 0.5f
                isNewGesture = false
            }

            if (isHorizontalScroll)
            {
                pausePlayer()
                player?.let { player ->
                    val percentScroll = -deltaX / if (player.duration < 20000)
                        (binding!!.playerView as PlayerView).width / 3
                    else
                        (binding!!.playerView as PlayerView).width


                    player.pause()

                    // Capture the base position only once at the beginning of the scroll
                    if (shouldCaptureSeekBase) {
                        seekStartPosition = player.currentPosition
                        shouldCaptureSeekBase = false
                    }

                    // Calculate the seek increment (maximum 100 seconds scaled by swipe percentage)
                    var seekIncrement = (min(100000L, player.duration - seekStartPosition) * percentScroll).toLong()


                    // Calculate new seek position
                    seekPosition = seekStartPosition + seekIncrement

                    // Clamp position to valid range
                    if (seekPosition > player.duration) {
                        seekPosition = player.duration
                    } else if (seekPosition <= 0) {
                        seekPosition = 0
                        // When clamped at the start, the increment is rewritten so the overlay
                        // shows the real distance back to zero.
                        seekIncrement = -seekStartPosition
                    }

                    // Update overlay
                    val displaySeconds = seekIncrement.toInt() / 1000

                    player.seekTo(seekPosition)
                    // The position passed for display is rounded down to a whole second: 145,700
                    // becomes 145,000.
                    showSeekOverlay(displaySeconds, ((seekPosition / 1000).toInt() * 1000).toLong())
                }
            } else {
                binding?.let {
                    val playerView = it.playerView as PlayerView
                    val llVolume = it.rightIcon
                    val llBrightness = it.leftIcon

                    if (isRightSideGesture) {
                        // Right side: Volume control
                        llBrightness.hideView()
                        llVolume.showView()
                        // An upward drag of half the player height gives 1.0, and a downward drag
                        // gives a negative value.
                        val percentScroll: Float =
                            (e1.y - e2.y) / (playerView.height / 2)
                        adjustVolume(percentScroll)
                    } else {
                        // Left side: Brightness control
                        llBrightness.showView()
                        llVolume.hideView()
                        val percentScroll = (e1.y - e2.y) / (playerView.height / 2)
                        try {
                            runWhenAttached {
                                val window = activity?.window ?: return@runWhenAttached
                                val lp = window.attributes
                                // Brightness is set from the drag alone and not relative to the
                                // current level. An upward drag of 0.3 gives 0.4, and a downward
                                // drag of 0.2 gives -0.1, which is clamped to 0.01 so the screen
                                // never goes fully dark.
                                lp.screenBrightness = (percentScroll + 0.1f).coerceIn(0.01f, 1f)
                                window.attributes = lp
                            }
                        } catch (e: Exception) {
                            e.toString()
                            AppComponent.logInfo()

                        }
                    }
                }

            }

            // Returning true tells the detector the scroll was consumed.
            return true
        } catch (e: Exception) {
            e.toString()
            AppComponent.logInfo()

            return false
        }
    }

    override fun onShowPress(e: MotionEvent) {

    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    /**
     * The lateinit views must be bound before applyFullscreen, setupButtons and showControls touch
     * them. The player for the queue entry is created only after videoList is replaced with the
     * view model's queue.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppComponent.logInfo()

        Log.e("CHECK_PLAY_ALL", "onViewCreated Updated Video Player")

        AppComponent.setThreadTag("video_player_shown")
        AppComponent.logDebug()

        // Read once per view creation. Only non-premium users reach the last block.
        isPremium = getViewModel().repository.preferences.getBoolean("is_premium")

        // Falls back to theme 1 when the view model has no theme yet. The ad button is then tinted
        // from that code.
        themeCode = getViewModel().themeData.value ?: 1

        binding?.let {
            ((it.adViews as MultiTypeHelper).target as Button).let { button ->
                ThemeUtils.setTextThemeColor(button, themeCode)
                button.backgroundTintList = ColorStateList.valueOf(ThemeUtils.getThemeColor(themeCode, button.context))
            }
        }
        runWhenAttached { }

        val titleView = view.findViewById<TextView>(R.id.video_title)
        playPauseBtn = view.findViewById(R.id.playPauseButton)
        controllerPlayPauseBtn = view.findViewById(R.id.imgPlayPause)
        val timeBar: DefaultTimeBar = view.findViewById(R.id.exo_progress)
        prevBtnBlur = view.findViewById(R.id.previousButton)
        shareBtn = view.findViewById(R.id.shareButton)
        nextBtnBlur = view.findViewById(R.id.nextButton)
        fullScreenBtn = view.findViewById(R.id.fullScreenButton)
        val backButton: ImageButton = view.findViewById(R.id.back_button)
        topBar = view.findViewById(R.id.top_bar)
        bottomBar = view.findViewById(R.id.bottom_layout)
        loadingView = view.findViewById(R.id.progress_view)
        gestureOverlay = view.findViewById(R.id.gesture_overlay)
        castButton = view.findViewById(R.id.media_route_button)

        applyFullscreen(true)
        runWhenAttached(ActivityCallback(this, 0))

        runWhenAttached {
            // Stored in the companion field, so adjustVolume and onDestroy use this manager. The
            // focus result is not checked, so playback starts either way.
            audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager?.requestAudioFocus(
                this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
        }

        videoList = ArrayList()
        // Later view creations skip the first-load branch and only restore the repeat icon from
        // repeatAll, because the listeners are set again by setupButtons.
        if (isFirstLoad) {
            isFirstLoad = false
            createPlayer(initialUrl)

            if (videoList.size == 1) {
                hideNavButtons()
            }
            showControls()
            setupButtons()
        } else {
            this.view?.findViewById<ImageButton>(R.id.repeatButton)?.let {
                if (repeatAll)
                    it.setImageResource(R.drawable.exo_controls_repeat_all)
                else
                    it.setImageResource(R.drawable.exo_controls_repeat_off)
            }
            setupButtons()
        }

        activity?.let {
            // castButton!! and activity!! throw if the layout lacks the route button or the
            // fragment has lost its activity, and nothing here catches that.
            CastButtonFactory.setUpMediaRouteButton(it.applicationContext, castButton!!)
        }
        sessionManager = CastContext.getSharedInstance(activity?.applicationContext!!).sessionManager
        // Created here, and stopPlayback removes it from sessionManager.
        sessionListener = CastSessionListener(this)


        // Only SongRecord entries are kept, so positions in videoList can differ from the view
        // model queue's positions when the queue holds other types.
        videoList = ArrayList(getViewModel().queue.filterIsInstance<SongRecord>())
        initialVideoIndex = getViewModel().retryCount ?: 0

        videoList.size
        currentVideoIndex = initialVideoIndex
        videoList.size
        AppComponent.logInfo()

        videoList.getOrNullAt(currentVideoIndex)
        AppComponent.logInfo()
        videoList.size
        AppComponent.logInfo()
        val currentVideo = videoList.getOrNullAt(currentVideoIndex)

        // Nothing is played when the index from the view model is outside the list or the entry
        // has no url.
        currentVideo?.url?.let {
            "videosList-2 $it"
            AppComponent.logInfo()
            createPlayer(it)
        }

        if (videoList.size == 1)
        {
            hideNavButtons()
        }
        showControls()

        binding?.let {

            ((it.adViews as MultiTypeHelper).target as Button).setOnClickListener { }
        }

        if (!isPremium) {
            runWhenAttached { }
        }
    }


    /**
     * Wraps at both ends. With 5 videos, next from index 4 goes to 0 and previous from 0 goes to
     * 4. With repeatAll on, the index does not move. On an empty list, previous from 0 sets the
     * index to -1.
     */
    fun changeVideoIndex(playNext: Boolean) {
        try {
            if (!repeatAll) {

                if (playNext) {
                    // Play next video
                    if (videoList.size - 1 == currentVideoIndex) {
                        currentVideoIndex = 0
                    } else {
                        currentVideoIndex++
                    }
                } else {
                    // Play previous video
                    if (currentVideoIndex == 0) {
                        currentVideoIndex = videoList.size - 1
                    } else {
                        currentVideoIndex--
                    }
                }
            }
        } catch (e: Exception)
        {
            e.toString()
            AppComponent.logInfo()

        }
    }

    /**
     * Forces the controller on even after the lock button turned it off, resets the lock icon, and
     * lets the controller hide itself after 2000 ms without animation.
     */
    fun showControls() {
        try {
            isControllerShown = false
            binding?.let {
                with(it.playerView as PlayerView) {
                    setControllerShowTimeoutMs(2000)
                    setControllerAnimationEnabled(false)
                    useController = true
                    showController()
                }
                (it.imageButton as ImageButton).setImageResource(R.drawable.ic_lock)
            }
        } catch (e: Exception)
        {
            e.toString()
            AppComponent.logInfo()

        }
    }

    /**
     * A zero offset returns before the overlay is shown or changed. A single-digit count gets
     * "00:0" before it, so 5 shows "+00:05" and -12 shows "-00:12". The rounded position
     * overwrites seekPosition, and the subtitle shows it through formatTime.
     */
    fun showSeekOverlay(seconds: Int, seekPos: Long) {
        binding ?: return
        try
        {
            val overlayLayout = (binding!!.contentContainer as LinearLayout)
            if (seconds == 0) return

            var hours = ""
            if ((seconds in 1..9) || (seconds in -9..-1)) {
                hours = "00:0"
            } else {
                hours = "00:"
            }

            if (overlayLayout.visibility == View.GONE)
            {
                overlayLayout.showView()
            }

            val seekTimeStr = if (seconds > 0) {
                "+$hours$seconds"
            } else {
                val secondsText = seconds.toString()
                "-$hours${secondsText.substringAfter("-")}"
            }

            seekPosition = seekPos

            with(binding!!)
            {
                titleText.text = "[$seekTimeStr]"
                subtitleText.text = formatTime(seekPosition)
            }

        }
        catch (e: Exception) {
            e.toString()
            AppComponent.logInfo()

        }
    }

    /**
     * true lays the window out edge to edge and hides the system bars, which a swipe shows
     * briefly. false restores the bars, locks portrait and tears the player down, saving its
     * position in seekPosition and resetting the companion audio extras and speed.
     */
    fun setFullscreenMode(isFullscreen: Boolean) {
        try {
            runWhenAttached {
                val window = activity?.window ?: return@runWhenAttached
                val insetsController = WindowInsetsControllerCompat(window, window.decorView)

                if (isFullscreen) {
                    WindowCompat.setDecorFitsSystemWindows(window, false)
                    insetsController.hide(WindowInsetsCompat.Type.systemBars())
                    insetsController.systemBarsBehavior =
                        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                } else {
                    WindowCompat.setDecorFitsSystemWindows(window, true)
                    insetsController.show(WindowInsetsCompat.Type.systemBars())
                    applyOrientation(false)
                    if (player != null) {
                        player?.apply {
                            pause()
                            // Save current position if needed
                            seekPosition = currentPosition
                            // Guarded separately so a failure while clearing items still lets
                            // release run.
                            try {
                                clearMediaItems()
                            } catch (ignored: Exception) {
                            }
                            release()
                        }
                        // Nulling the field turns later player?. calls into no-ops and stops
                        // createPlayer from releasing this instance a second time.
                        player = null
                    }
                    trackSelector = null
                    loudnessEnhancer = null
                    playbackSpeed = 1.0f


                    window.attributes.apply {
                        screenBrightness = originalBrightness // Reset brightness
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * SENSOR_LANDSCAPE lets the sensor choose between the two landscape directions, while PORTRAIT
     * fixes the upright orientation.
     */
    fun applyOrientation(isLandscape: Boolean) {
        try {
            runWhenAttached {
                activity?.requestedOrientation = if (isLandscape) {
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        } catch (e: Exception) {
            e.toString()
            AppComponent.logInfo()

        }
    }
}
