/*
 * Runs the full-screen audio player. onCreateView inflates a layout picked by the stored player
 * theme and binds its views into nullable fields, and onViewCreated and onResume attach observers,
 * click listeners and posted tasks. The playback service comes from getFloatingService, which
 * caches the first service it finds in the floatingService field that several methods read
 * directly. A native-ad expiry timer runs between onResume and onPause, and viewModel.isAdShown
 * decides whether startExpiryTimer may start it. handleBackPress tries, in order, to collapse the
 * queue sheet, show an interstitial, offer a rating dialog, or fall through to a shared callback.
 */
package app.player

import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.xw.repo.BubbleSeekBar

import de.hdodenhof.circleimageview.CircleImageView

import ads3.InterstitialAdManager
import analytics.Analytics
import app.activity.ExceptionLogger
import app.callbacks.HideControlsRunnable
import callbacks.FragmentCountDownTimer
import app.core.AppComponent
import app.dispatch.DispatchRunnable
import app.dispatch.MenuActionHandler
import app.library.MainViewModel
import app.model2.SongsModel
import app.ui.BubbleSeekBarListener
import app.ui.ThemeUtils
import app.ui.runWhenAttached
import app.ui.DialogHelpers.Companion.showPlaylistPicker
import app.ui.DialogHelpers.Companion.showRatingDialogWithListeners
import app.ui.showToast
import connectivity.ConnectivityViewModel
import equalizer.BackKeyListener

import java.io.File

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.activityViewModel

import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.adapter.AudioPlayerPlaylistAdapter
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import musicplayer.hdvideoplayer.backgroundmusic.utils.flipMusic.ImageCarousel
import musicplayer.hdvideoplayer.backgroundmusic.utils.seekBarRounded.MaterialSeekArc

class AudioPlayerFragment2 : Fragment() {

    /**
     * Read from the "is_premium" preference in onViewCreated, which runs before onResume. While it
     * is false, onResume restarts the expiry timer and posts a task on the ad container.
     */
    var isPremium: Boolean = false

    // ======================
    // UI Components
    // ======================
    var ivSecondaryIcon: ImageView? = null
    private var repeatButton: ImageView? = null
    var viewPulseHint: View? = null
    private var ivShuffleIcon: AppCompatImageView? = null
    var ivSpeedIcon: AppCompatImageView? = null
    private var ivPlayIcon: AppCompatImageView? = null
    private var ivAdBadge: AppCompatImageView? = null
    private var ivNextIcon: AppCompatImageView? = null
    var tvSpeedLabel: AppCompatTextView? = null
    var coverImageView: CircleImageView? = null
    var imageCarousel: ImageCarousel? = null
    private var controlsContainer: LinearLayout? = null
    private var ivPrevIcon: ImageView? = null
    private var ivFavorite: ImageView? = null
    var ivQueueIcon: ImageView? = null
    var ivRepeatMode: ImageView? = null
    var ivBackIcon: ImageView? = null
    private var ivMoreIcon: ImageView? = null
    var ivShareIcon: ImageView? = null
    var ivLyricsIcon: ImageView? = null
    var fabPlay: FloatingActionButton? = null
    var tvTitle: TextView? = null
    var tvAlbum: TextView? = null
    var tvArtist: TextView? = null
    var repeatContainer: RelativeLayout? = null
    var currentTimeTextView: TextView? = null
    var isBound: Boolean = false
    var totalTimeTextView: TextView? = null
    /**
     * The getter is renamed for the JVM because its default name would clash with the explicit
     * getFloatingService() method below.
     */
    @get:JvmName("floatingServiceValue")
    var floatingService: FloatingLayoutService? = null
    var progressSeekBar: AppCompatSeekBar? = null
    var currentSong: SongsModel? = null
    var coordinatorLayout: CoordinatorLayout? = null
    var audioTheme: Int = 0
    @JvmField var adContainer: FrameLayout? = null
    var themeIndex = 0
    private var overlayView: View? = null
    var bottomSheet: BottomSheetBehavior<*>? = null
    var seekArc: MaterialSeekArc? = null
    var ivBlurBackground: ImageView? = null
    var civSmallCover: CircleImageView? = null
    var ivEqualizer: ImageView? = null
    var speedPopup: PopupWindow? = null
    var ivSleepTimer: ImageView? = null
    private var hasResumed = false
    private var ivVisualizer: ImageView? = null
    private var coroutineJob: kotlinx.coroutines.Job? = null
    /**
     * elapsedRealtime of the last click that handleDebouncedClick accepted. Clicks it ignores
     * don't move it.
     */
    private var lastClickTime = 0L
    var connectivityViewModel: ConnectivityViewModel? = null
    var reconnectJob: kotlinx.coroutines.Job? = null
    var isShowingAd = false
    var isAdLoaded = false
    var adPlacement: String? = null
    var uiHandler: Handler? = null
    var lastAdTime = 0L
    /**
     * Null whenever no countdown is running. cancelExpiryTimer nulls it, and restartExpiryTimer
     * only starts a new one while it is null.
     */
    private var expiryTimer: FragmentCountDownTimer? = null
    var lastOrientation: Int = 0
    private var backCallback: NativeAdTask? = null
    private var orientationIndex = 0
    @JvmField var isInterstitialReady: Boolean = false
    var isNativeReady: Boolean = false
    var hasPendingAction = false
    // Back-press flags the rating dialog sets; either one makes back finish the activity.
    var finishOnBack = false
    var exitAppOnBack = false
    var beforeAdLoadingTimeInMs = 0L
    var nativeBannerCallback: (() -> Unit)? = null
    var pendingNativeCallback: (() -> Unit)? = null
    var sessionCount = 0
    // Remote ad details are acted on at most once per interval (ms); adHandled and adFinished mark
    // the exit ad as done.
    var adInterval = 30000L
    var adHandled = false
    var adFinished = false

    /**
     * Shared with the host activity through Koin, so its flags (isAdShown, isPlaying,
     * isSearchActive) outlive this fragment.
     */
    val viewModel: MainViewModel by activityViewModel()
    var playbackActive = true
    val playlistAdapter = AudioPlayerPlaylistAdapter()
    @JvmField val logTag = AudioPlayerFragment2::class.java.simpleName
    /**
     * A click is ignored if it comes less than this many milliseconds after the last accepted one.
     */
    private val clickDebounceMs = 1000
    private val expiryDurationMs = 1000
    /**
     * Passed as the theme index to the speed dialog, the playlist picker and the repeat icon's
     * accent tint.
     */
    var speedMode = 1
    /**
     * Ignores every exception it is given, so a coroutine launched with it fails without any log.
     */
    val exceptionHandler = CoroutineExceptionHandler { _, _ -> }
    /**
     * Copied from the service in setupPlayerObservers. It is null when no service is set.
     */
    var selectedOrientation: Int? = 0

    // The expiry timer's finish (0: the refresh native ad) and the expired flag's follow-up (1:
    // the timer again from the remote config).
    @JvmField val speedListenerA: NativeAdTask = NativeAdTask(this, 0)
    @JvmField val speedListenerB: NativeAdTask = NativeAdTask(this, 1)

    /**
     * Errors from any step are logged and stop the steps after them. The carousel follows this
     * fragment's lifecycle. The service-dependent state callback and the repeat icon run only when
     * a service is already cached.
     */
    fun setupPlayerObservers() {
        try {
            imageCarousel?.let { lifecycle.addObserver(it) }
            selectedOrientation = floatingService?.orientation
            if (floatingService != null) {
                runWhenAttached(PlayerStateCallback(0, Ref.BooleanRef(), this))
                updateRepeatIcon()
            }
            imageCarousel?.setOnScrollListener(CarouselScrollListener(this))
            // Observed with viewLifecycleOwner, so the observer is removed when the view is
            // destroyed, even though the fragment lives on.
            floatingService?.currentIndexLive?.observe(viewLifecycleOwner, Observer(PlayerCallback(this, 23)))
        } catch (e: Exception) {
            AppComponent.logError(e.toString())
        }
    }

    /**
     * nextAnim of 0 means no animation resource. The Ref holder lets the runWhenAttached block
     * hand the loaded animation back. If the block never sets it, the call falls back to the
     * default.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val animationRef = Ref.ObjectRef<Animation?>()
        runWhenAttached {
            // The enter animation's listener starts the player's observers (AnimationCallback).
            if (nextAnim != 0) animationRef.element = AnimationUtils.loadAnimation(it, nextAnim).also { anim ->
                anim.setAnimationListener(AnimationCallback(this))
            }
        }
        return animationRef.element ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    // ======================
    // Lifecycle
    // ======================
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.e("TAG", "checkCycle-onCreateView: ")
        // Values 0 to 5 each pick a layout and send an analytics tag. Any other stored value gets
        // the first layout with no tag.
        val playerTheme = viewModel.repository.prefs.getInt("selectedPlayerTheme")
        val view = when (playerTheme) {
            0 -> {
                Analytics.setThreadTag("player_theme_1")
                AppComponent.logError()
                inflater.inflate(2131558602, container, false)
            }

            1 -> {
                Analytics.setThreadTag("player_theme_2")
                AppComponent.logError()
                inflater.inflate(2131558603, container, false)
            }

            2 -> {
                Analytics.setThreadTag("player_theme_3")
                AppComponent.logError()
                inflater.inflate(2131558604, container, false)
            }

            3 -> {
                Analytics.setThreadTag("player_theme_4")
                AppComponent.logError()
                inflater.inflate(2131558605, container, false)
            }

            4 -> {
                Analytics.setThreadTag("player_theme_5")
                AppComponent.logError()
                inflater.inflate(2131558606, container, false)
            }

            5 -> {
                Analytics.setThreadTag("player_theme_6")
                AppComponent.logError()
                inflater.inflate(2131558607, container, false)
            }

            else -> {
                // An unknown theme still inflates a layout, so the view-binding block below always
                // has a view to search.
                inflater.inflate(2131558602, container, false)
            }
        }

        // Every field is assigned from the inflated layout. A missing id leaves that field null,
        // and the later code reads fields with ?. for that reason.
        view?.apply {
            seekArc = findViewById(2131363611)
            ivBlurBackground = findViewById(2131362652)
            civSmallCover = findViewById(2131362687)
            val titleView = findViewById<TextView>(2131363947)
            ivEqualizer = findViewById(2131362786)
            ivSleepTimer = findViewById(2131362654)
            ivVisualizer = findViewById(2131362789)
            coordinatorLayout = findViewById(2131362276)
            val mediumAdsFlipperView = findViewById<ShimmerFrameLayout>(2131361898)
            val mediumAdsFlipperViewContainer = findViewById<ConstraintLayout>(2131362316)
            val adCloseBanner = findViewById<Button>(2131361907)
            adContainer = findViewById(2131361890)
            overlayView = findViewById(2131364109)
            ivSecondaryIcon = findViewById(2131362071)
            repeatButton = findViewById(2131362811)
            viewPulseHint = findViewById(2131363497)
            ivShuffleIcon = findViewById(2131362819)
            ivSpeedIcon = findViewById(2131362785)
            ivPlayIcon = findViewById(2131362767)
            ivAdBadge = findViewById(2131362837)
            ivNextIcon = findViewById(2131362843)
            tvSpeedLabel = findViewById(2131362765)
            coverImageView = findViewById(2131362369)
            imageCarousel = findViewById(2131362198)
            controlsContainer = findViewById(2131362907)
            val firstToolsRow = findViewById<LinearLayout>(2131362926)
            val secondToolsRow = findViewById<LinearLayout>(2131362933)
            ivPrevIcon = findViewById(2131362650)
            ivFavorite = findViewById(2131362653)
            ivQueueIcon = findViewById(2131362651)
            ivRepeatMode = findViewById(2131362828)
            ivBackIcon = findViewById(2131362818)
            ivMoreIcon = findViewById(2131362822)
            ivShareIcon = findViewById(2131362823)
            ivLyricsIcon = findViewById(2131362821)
            fabPlay = findViewById(2131363394)
            tvTitle = findViewById(2131364032)
            tvAlbum = findViewById(2131363955)
            tvArtist = findViewById(2131364041)
            val speedContainer = findViewById<RelativeLayout>(2131362766)
            repeatContainer = findViewById(2131362827)
            currentTimeTextView = findViewById(2131364027)
            totalTimeTextView = findViewById(2131364040)
            progressSeekBar = findViewById(2131363588)
        }
        return view
    }

    /**
     * Closes the speed popup, clears the player flags in the shared view model and releases the
     * interstitial manager. Runs once the fragment itself is destroyed, not just its view.
     */
    override fun onDestroy() {
        super.onDestroy()
        speedPopup?.dismiss()
        viewModel.isSearchActive = false
        viewModel.repository.audioPlayerOpen.value = false
        setupBackKey()
        // Also sets viewModel.isAdShown to true, which keeps startExpiryTimer from running until
        // restartExpiryTimer clears the flag.
        cancelExpiryTimer()
        InterstitialAdManager.release()
    }

    /**
     * Stops the countdown while the player is hidden and reports the player as not visible through
     * the "audioPlayerVisiable" preference.
     */
    override fun onPause() {
        super.onPause()
        cancelExpiryTimer()
        Log.i(logTag, "onPause: ")
        Analytics.setThreadTag("audioPlayer-Pause")
        AppComponent.logError()
        viewModel.repository.putBoolean("audioPlayerVisiable", false)
        // Brings the service's floating view back once this full-screen player goes into the
        // background.
        floatingService?.showFloatingView()
    }

    /**
     * Mirrors onPause. It sets the visibility preference to true and the search flag in the shared
     * view model, and reinstalls the back-key listener. Only non-premium users get the expiry
     * timer and the ad-container task.
     */
    override fun onResume() {
        super.onResume()
        val viewCompat = view
        viewCompat?.post(FragmentTaskRunnable(this, 0))
        Log.e(logTag, "AP onResume Calling")
        viewModel.repository.putBoolean("audioPlayerVisiable", true)
        viewModel.isSearchActive = true
        setupBackKey()
        if (!isPremium) {
            restartExpiryTimer()
            adContainer?.post(FragmentTaskRunnable(this, 1))
        }
    }

    /**
     * Observers here use viewLifecycleOwner, so they end with the view. The two Handler posts at
     * the end run after 2000 and 500 ms on the main looper.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.setThreadTag("audio_player_shown")
        AppComponent.logError()
        // Marks the first app open. The flag is written once and only read here.
        val isFirstTimeAppOpen = viewModel.repository.prefs.getBoolean("firstTimeAppOpen")
        if (!isFirstTimeAppOpen) {
            viewModel.repository.prefs.putBoolean("firstTimeAppOpen", true)
        }

        isPremium = viewModel.repository.prefs.getBoolean("is_premium")
        runWhenAttached(PlayerCallback(this, 8))
        // The service binder and the SDK-ready signal are both LiveData, so each callback also
        // runs at once if a value is already set.
        viewModel.downloadBinder.observe(getViewLifecycleOwner(), Observer(PlayerCallback(this, 14)))
        KoinStart.ageSdkReady.observe(getViewLifecycleOwner(), Observer(PlayerCallback(this, 19)))
        // Show player theme pulse only for first-time watchers
        val playerThemeWatched = viewModel.repository.prefs.getBoolean("playerThemeWatched")
        // The pulse hint animates until the "playerThemeWatched" preference is true. That
        // preference isn't written in this class.
        if (!playerThemeWatched) {
            viewPulseHint?.startAnimation(AnimationUtils.loadAnimation(view.getContext(), 2130772033))
            viewPulseHint?.setVisibility(View.VISIBLE)
        } else {
            // Hide pulse if already watched
            viewPulseHint?.setVisibility(View.GONE)
        }
        ivSpeedIcon?.setOnClickListener(MenuClickListener(this, 10))
        view.post(DispatchRunnable(18, view, this))
        activity?.let { Handler(Looper.getMainLooper()).postDelayed(HideControlsRunnable(it, 27), 2000) }
        // Post UI-dependent tasks
        Handler(Looper.getMainLooper()).postDelayed(FragmentTaskRunnable(this, 5), 500)
    }

    /** The play queue's sheet opened on the service's queue: its rows are the service's list, which the drags reorder. */
    fun showQueue() {
        // The adapter gets the service's list itself, not a copy, so drag reorders change the
        // service's queue. With no service, the adapter keeps whatever list it had.
        getFloatingService()?.let { playlistAdapter.dataList = it.playBucket }
        // A full rebind, because the whole list may have been replaced.
        playlistAdapter.notifyDataSetChanged()
        bottomSheet?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun updateSpeedLabel() {
        // Falls back to 1.0 with no service, so the label reads "1x".
        tvSpeedLabel?.text =
            formatSpeed(
                getFloatingService()?.playbackSpeed ?: 1.0f
            )
    }

    // Falls back through the main fragment, the bound binder and the repository
    fun getFloatingService(): FloatingLayoutService? {
        // Each lookup that succeeds is cached in floatingService, so later calls return at once.
        // Order: the cached field, then MainActivity's main fragment, then the view model's bound
        // binder, then the repository. It returns null only when all four are empty.
        floatingService?.let { return it }
        val mainFragmentService = (activity as? MainActivity)?.mainFragment?.floatingService
        if (mainFragmentService != null) {
            floatingService = mainFragmentService
            return mainFragmentService
        }
        viewModel.downloadBinder.value?.service?.let {
            floatingService = it
            return it
        }
        viewModel.repository.floatingService?.let {
            floatingService = it
            return it
        }
        return null
    }

    fun handleDebouncedClick() {
        // Example: an accepted click at 5000 ms blocks clicks up to 5999 ms. A click at 6000 ms
        // passes.
        if (SystemClock.elapsedRealtime() - lastClickTime < clickDebounceMs) {
            return
        }
        // The timestamp is taken again rather than reused, and it updates only on accepted clicks,
        // so a burst of taps can't extend the lockout.
        lastClickTime = SystemClock.elapsedRealtime()
        runWhenAttached(PlayerCallback(this, 22))
    }

    // ======================
    // Pop-up helpers
    // ======================

    fun showSpeedDialog() {
        // Works only when hosted by MainActivity and attached. Otherwise it shows nothing.
        val mainActivity = getActivity() as? MainActivity ?: return
        if (!isAdded) return
        // The click analytics event is skipped during the first session.
        if (!KoinStart.IS_FIRST_SESSION) {
            Analytics.setThreadTag("fo_audios_speed_click")
            AppComponent.logError()
        }

        // Captured before the dialog opens, so Cancel can restore it after the slider has changed
        // the speed live.
        val selectedSpeed: Float = getFloatingService()?.playbackSpeed ?: 1.0f
        val theme: Int = speedMode
        val listener = PlayerCallback(this, 13)

        val dialogBuilder = AlertDialog.Builder(mainActivity)
        val inflater = mainActivity.layoutInflater
        val dialogView: View = inflater.inflate(2131558561, null)

        // Views
        val btnSet = dialogView.findViewById<AppCompatTextView>(2131364036)
        val btnCancel = dialogView.findViewById<AppCompatTextView>(2131363948)
        val bubbleSeekBar = dialogView.findViewById<BubbleSeekBar>(2131362058)

        // Set view to builder
        dialogBuilder.setView(dialogView)

        // Create AlertDialog
        val alertDialog: AlertDialog? = dialogBuilder.create()
        // Not cancelable, so only the two buttons close the dialog, and Cancel's restore can't be
        // skipped by tapping outside.
        alertDialog?.setCancelable(false)

        // Apply theme gradient and colors
        ThemeUtils.setGradientBackground(btnSet!!, theme)
        bubbleSeekBar.setSecondTrackColor(ThemeUtils.getThemeColor(theme, dialogView.context))
        bubbleSeekBar.setThumbColor(ThemeUtils.getThemeColor(theme, dialogView.context))
        bubbleSeekBar.setmThumbTextColor(ThemeUtils.getThemeColor(theme, dialogView.context))

        // Show dialog first
        alertDialog?.show()
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        alertDialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        // Setup SeekBar
        bubbleSeekBar.setProgress(selectedSpeed)
        // Attached after setProgress, so the opening value doesn't pass through the speed
        // listener.
        bubbleSeekBar.setOnProgressChangedListener(BubbleSeekBarListener(listener))

        // Cancel button listener
        // Cancel puts the speed back to the one the dialog opened with.
        btnCancel?.setOnClickListener { listener(selectedSpeed); alertDialog?.dismiss() }
        // Set keeps the speed the slider has applied.
        btnSet.setOnClickListener { alertDialog?.dismiss() }
    }

    // ======================
    // Timer control
    // ======================

    fun startExpiryTimer() {
        // Any running countdown is cancelled first, so at most one timer from this method runs at
        // a time.
        expiryTimer?.cancel()
        Log.i(logTag, "startExpCountDownTimer: ")
        // Skipped while an ad is marked shown. cancelExpiryTimer sets that mark and
        // restartExpiryTimer clears it.
        if (!viewModel.isAdShown) {
            val manager = AdConfigManager.HANDLE_AUDIO_NATIVE_BANNER_EXP
            val remoteConfig = manager.adConfig.fetchAdConfigFromRemote("HANDLE_AUDIO_NATIVE_BANNER_EXP")
            // The remote value for this ad unit wins. The local config's nativeRefresh is used
            // only when the remote fetch returns null.
            if (remoteConfig?.nativeRefresh ?: manager.adConfig.nativeRefresh) {
                expiryTimer = null
                // Starts from the time left that the view model stores, so a pause and resume
                // continues the countdown rather than restarting it.
                expiryTimer = FragmentCountDownTimer(this, viewModel.expTimeLeftMillis, 2)
                expiryTimer?.start()
            }
        }
    }

    fun restartExpiryTimer() {
        try {
            Log.i(
                logTag,
                "restartExpCountDownTimer: audioPauseScreen" + viewModel.isAdShown + " conversationCountDownTimer:$expiryTimer"
            )
            // Acts only after cancelExpiryTimer has run (isAdShown true). It clears the flag
            // before startExpiryTimer, whose own check needs it false.
            if (viewModel.isAdShown) {
                viewModel.isAdShown = false
                if (expiryTimer == null) {
                    startExpiryTimer()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun cancelExpiryTimer() {
        expiryTimer?.cancel()
        expiryTimer = null

        // This flag keeps startExpiryTimer from running until restartExpiryTimer, called from
        // onResume, clears it.
        viewModel.isAdShown = true
    }

    //// Back press handling
    fun setupBackKey() {
        try {
            // The coordinator has to hold focus in touch mode to receive key events, so focus is
            // requested before the listener is set.
            coordinatorLayout?.setFocusableInTouchMode(true)
            coordinatorLayout?.requestFocus()
            coordinatorLayout?.setOnKeyListener(BackKeyListener(this, 2))
        } catch (e: Exception) {
            AppComponent.logError(e.toString())
            Log.e("CHECK_AP_BACK_PRESS", "Audio Player " + e.message)
        }
    }

    fun handleBackPress() {
        Log.e("TAG", "checkBackPressed-1")
        Analytics.setThreadTag("audioPlayer-backpressed")
        AppComponent.logError()

        // Configuration orientation 1 is portrait. The interstitial branch runs only in portrait.
        val orientation = resources.configuration?.orientation

        val sheet = bottomSheet
        // An expanded queue sheet takes the first back press and only collapses. Nothing else
        // happens on that press.
        if (sheet != null && sheet.state == BottomSheetBehavior.STATE_EXPANDED) {
            sheet.state = BottomSheetBehavior.STATE_COLLAPSED
            return
        }
        // Needs an activity and a placement. If the ad mediator isn't initialized, it goes to the
        // same callback as the final fallback instead of showing an ad.
        if (getActivity() != null && adPlacement != null && orientation != null && orientation == 1) {
            Analytics.setThreadTag("ad_impresion_plyrInt1")
            AppComponent.logError()
            if (!AdsManagerX.isXMediatorInitialized) {
                runWhenAttached(PlayerCallback(this, 5))
                return
            }
            // actually show the interstitial
            InterstitialAdManager.showAd(requireActivity(), adPlacement!!, PlayerCallback(requireActivity(), this), NativeAdTask(this, 7), NativeAdTask(this, 8))
            // Set right after showAd is called, not when the ad closes.
            viewModel.isConfigured = true
            viewModel.isPlaying = false
            return
        }
        // The rating dialog needs all of these: playback running, a connected or connecting
        // network, a due rating, and either an interstitial or a native ad ready. Otherwise it
        // falls through.
        if (viewModel.isPlaying) {
            val connectivityManager =
                requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetworkInfo
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting && viewModel.shouldShowRatingDialog() && (isInterstitialReady || isNativeReady)) {
                getActivity()?.let {
                    showRatingDialogWithListeners(
                        it,
                        PlayerCallback(this, 0),
                        PlayerCallback(this, 1),
                        PlayerCallback(this, 2)
                    )
                }
                return
            }
        }
        // The shared fallback for every back press that no earlier branch handled.
        runWhenAttached(PlayerCallback(this, 5))
    }

    // ======================
    // Utility helpers
    // ======================
    fun loadCoverImage(cover: String?, imagePath: String?, imageUrl: String?) {
        // NONE keeps cover bitmaps out of Glide's disk cache.
        val cacheStrategy = DiskCacheStrategy.NONE
        try {
            // The first cover kind builds a remote thumbnail address from imagePath, shows the
            // badge and uses a placeholder while loading.
            if (cover != null && cover == "youtube") {
                ivAdBadge?.visibility = View.VISIBLE
                getActivity()?.let { activity ->
                    coverImageView?.let { target ->
                        Glide.with(activity).asBitmap().centerCrop().diskCacheStrategy(cacheStrategy)
                            .load("https://i.ytimg.com/vi/" + imagePath + "/hqdefault.jpg")
                            .listener(bitmapListener(0)).placeholder(2131231541).into(target)
                        return
                    }
                }
            } else if (cover != null && cover == "audio" && imagePath != null) {
                ivAdBadge?.visibility = View.GONE
                Log.e("TAG", "loadImage:-1")
                if (getActivity() != null) {
                    // Equals 0 at any density (0 × density + 0.5 truncates to 0), so audio covers
                    // get no border.
                    coverImageView?.borderWidth = (0 * android.content.res.Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                    val file = File(imagePath)
                    // Loads only when the file at imagePath exists. In every other case the image
                    // view keeps its current picture.
                    if (file.exists()) {
                        getActivity()?.let { activity ->
                            coverImageView?.let { target ->
                                Glide.with(activity).asBitmap().centerCrop().diskCacheStrategy(cacheStrategy)
                                    .load(imageUrl ?: "")
                                    .listener(bitmapListener(1))
                                    .into(target)
                                return
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppComponent.logError(e.toString())
        }
    }

    // ImageLoadListener2 takes any resource; the cover requests load bitmaps.
    @Suppress("UNCHECKED_CAST")
    private fun bitmapListener(mode: Int) =
        ImageLoadListener2(this, mode) as com.bumptech.glide.request.RequestListener<android.graphics.Bitmap>

    /**
     * The same drawable is used for the placeholder and the error image, so a failed load looks
     * the same as one still loading.
     */
    fun loadThumbnail(context: AudioPlayerFragment2, file: String, target: ImageView) {
        Glide.with(context)
            .load(file)
            .centerCrop()
            .placeholder(2131231273)
            .error(2131231273)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(target)
    }

    // One decimal place, without a trailing ".0" for whole speeds
    fun formatSpeed(speed: Float): String {
        // Truncates to one decimal. Example: 1.25 gives 12.5, then 12, then 1.2, and whole is 1,
        // so the result is "1.2x". For 2.0 the rounded value equals whole, so it returns "2x".
        val rounded = (speed * 10).toInt() / 10.0f
        val whole = rounded.toLong()
        if (rounded == whole.toFloat()) {
            return "${whole}x"
        }
        return "${rounded}x"
    }

    // ======================
    // favorite helper
    // ======================
    fun toggleFavorite() {
        try {
            // A null currentSong or filePath throws here. The NullPointerException is caught
            // below, skipping the later steps.
            floatingService?.let { FloatingLayoutService.clearFavoriteByPath(it, currentSong!!.filePath!!) }
            // The new status is the inverse of the song's current favrtSong.
            viewModel.setFileStatus(currentSong?.filePath!!, !currentSong?.favrtSong!!)
            // The toast text depends on currentSong.favrtSong as read after setFileStatus.
            if (!currentSong?.favrtSong!!) {
                activity?.showToast(getString(2132017193))
            } else {
                activity?.showToast(getString(2132018152))
            }
            floatingService?.updateWidgets()
        } catch (ex: NullPointerException) {
            AppComponent.logError(ex.toString())
        }
    }

    // ======================
    // the repeat mode
    // ======================
    fun updateRepeatIcon() {
        try {
            // With no cached service, it is taken from the MainActivity that owns the icon's
            // context. A failed cast ends in the catch below.
            if (floatingService == null) {
                floatingService = (ivRepeatMode?.context as MainActivity).mainFragment?.floatingService
            }
            Log.e("TAG", "setRepeatSong: ${floatingService?.repeatMode}")
            // Mode 2 gets a tinted icon and a background. Mode 1 and all other values clear the
            // filter and background, each with its own icon.
            when (floatingService?.repeatMode) {

                1 -> {
                    ivRepeatMode?.setImageResource(2131231552)
                    ivRepeatMode?.setColorFilter(0)
                    repeatContainer?.background = null
                }

                2 -> {
                    ivRepeatMode?.setImageResource(2131231638)

                    // Apply accent color from theme
                    getActivity()?.let { context ->
                        ivRepeatMode?.let { iv ->
                            ThemeUtils.tintImage(iv, ThemeUtils.getAccentColorId(speedMode, context))
                        }
                    }

                    repeatContainer?.setBackgroundResource(2131232380)
                }

                else -> {
                    ivRepeatMode?.setImageResource(2131231557)
                    ivRepeatMode?.setColorFilter(0)
                    repeatContainer?.background = null
                }
            }
        } catch (e: Exception) {
            Log.e("helloex", "check $e")
        }
    }

    fun setupTrackSelection() {
        // Does nothing without a view. It passes the activity's pending files and speedMode as the
        // theme, and forwards the picker's (isNew, name) result to a dispatcher with code 20.
        view?.let { view ->
            showPlaylistPicker(
                view.context as MainActivity,
                (view.context as MainActivity).pendingFiles,
                speedMode,
                { isNew, name -> androidx.lifecycle.viewmodel.compose.FunctionDispatcher(this, 20)(isNew, name); Unit }
            )
        }
    }

    var isPaused = false

    // Set while the bindings wait for the repository's playlist data; restoreBindings then runs
    // on its first true.
    var restorePending = false

    // Binds to the audio service again; its binder reaches the player through the view model.
    fun restoreBindings() {
        val act = activity ?: return
        // The bound service's binder sets the player's observers up (PlayerStateHandler 1).
        viewModel.downloadBinder.removeObservers(this)
        // Old observers are removed first, so repeated calls don't stack them. Observing with the
        // fragment as owner keeps this observer until the fragment is destroyed. A null binder is
        // ignored.
        viewModel.downloadBinder.observe(this, Observer { binder -> binder?.let { PlayerStateHandler(this, 1)(it) } })
        // BIND_AUTO_CREATE creates the service if it isn't running. Its connection then publishes
        // the binder that the observer above receives.
        act.bindService(
            android.content.Intent(act, FloatingLayoutService::class.java),
            viewModel.downloadConnection,
            Context.BIND_AUTO_CREATE
        )
    }

    // The native ad below the player is loaded again (the refresh unit).
    fun requestNativeAd() {
        // Runs only while the fragment is attached.
        runWhenAttached(PlayerCallback(this, 4))
    }

    // The back-press interstitial, when one was loaded for a placement.
    fun showInterstitialIfDue() {
        // Returns without showing anything if there is no activity or no placement.
        val act = activity ?: return
        val placement = adPlacement ?: return
        // Unlike handleBackPress, this doesn't check orientation or whether the ad mediator is
        // initialized, and it leaves the view-model flags alone.
        InterstitialAdManager.showAd(act, placement, PlayerCallback(act, this), NativeAdTask(this, 7), NativeAdTask(this, 8))
    }

    fun openEqualizer() {
        // The handler receives the attached context, so nothing opens after the fragment is
        // detached.
        runWhenAttached { MenuActionHandler(19)(it) }
    }

    fun bindSpeedLabel(view: View?) {
        val speedContainer = view?.findViewById<RelativeLayout?>(2131362766)
        val speedLabel = view?.findViewById<AppCompatTextView?>(2131362765)
        tvSpeedLabel = speedLabel
        val clickListener = MenuClickListener(this, 9)
        // The container and the label share one listener (mode 9), so a tap on either does the
        // same thing. The speed icon uses mode 10 instead.
        if (speedContainer != null) {
            speedContainer.isClickable = true
            speedContainer.isFocusable = true
            speedContainer.isEnabled = true
            speedContainer.setOnClickListener(clickListener)
        }
        if (speedLabel != null) {
            speedLabel.isClickable = true
            speedLabel.isFocusable = true
            speedLabel.isEnabled = true
            // The label text is refreshed from the service's current speed before its listener is
            // set.
            updateSpeedLabel()
            speedLabel.setOnClickListener(clickListener)
        }
    }
}
