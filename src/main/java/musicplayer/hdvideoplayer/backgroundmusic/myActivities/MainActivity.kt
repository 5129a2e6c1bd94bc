/*
 * Runs the app's navigation host and its startup: it registers the delete-request result launchers
 * and the "PlayerOpen" receiver, loads audio and video lists once media permission is held, and
 * routes view, widget and "result" intents to MainFragment. During the splash,
 * startRequestingSplashAds loads an app-open ad and an interstitial at once; the first to load is
 * recorded under adLock and shown, and the other is destroyed. launchDelayedStartup then leaves
 * the splash for the language or onbrdView1 destination and may start PaywallUi.
 * startConnectivityCheck arms the splash timer and delayed callbacks on mHandler and splashTimer,
 * which onPause, onDestroy and launchDelayedStartup cancel. Deleting media goes through
 * MediaStore: a system request on API 30 and up, a direct delete on API 29 and below.
 */
package musicplayer.hdvideoplayer.backgroundmusic.myActivities

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.mediarouter.app.MediaRouteButton
import android.app.RecoverableSecurityException
import android.content.BroadcastReceiver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaScannerConnection
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.View
import com.google.android.gms.cast.framework.CastButtonFactory
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.checkAdShow
import com.hm.admanagerx.checkInterAdShow
import com.hm.admanagerx.isInterAdShow
import com.hm.admanagerx.printIt
import app.activity.AdRevenueInfo
import app.activity.AdDisplayCoroutine
import app.activity.ActivityHandlerTask
import app.activity.MainActivityRunnable
import app.activity.SplashLaunchCoroutine
import analytics.Analytics
import app.core.AppComponent
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.SplashFragment
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.paywall.PaywallUi
import app.text.LocaleUtils
import app.ui.closeFragmentWithAnimation
import app.ui.hasAudioPermission
import app.ui.hasVideoPermission
import app.ui.isNetworkAvailable
import app.ui.isServiceRunning
import app.ui.logCrashlyticsSection
import app.ui.requestMediaPermission
import app.ui.runWhenAttached
import app.ui.setScreenOrientation
import app.library.MainViewModel
import app.model2.MediaItem2
import app.main.callbacks.MainFragmentCallback
import app.player.AudioPlayerFragment
import app.player.AudioPlayerFragment2
import app.player.VideoPlayerFragment
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import render.RenderState
import timber.log.Timber
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.databinding.ActivityMainBinding
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.MainFragment
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer.FloatingVideoPlayerService
import musicplayer.hdvideoplayer.backgroundmusic.utils.InstallerID
import java.io.File
import java.util.ArrayList
import java.util.Locale
import java.util.Timer

class MainActivity : AppCompatActivity() {

    /**
     * Registered in onCreate, because registerForActivityResult must run before the activity is
     * started. On RESULT_OK, intentSenderLauncher and extraIntentSenderLauncher call
     * deleteMediaFile again with the pending path, and intentSenderForMultipleFiles calls
     * deleteMediaFiles again with the pending list.
     */
    lateinit var intentSenderForMultipleFiles: ActivityResultLauncher<IntentSenderRequest>
    lateinit var extraIntentSenderLauncher: ActivityResultLauncher<IntentSenderRequest>
    lateinit var intentSenderLauncher: ActivityResultLauncher<IntentSenderRequest>

    /**
     * Written by deleteMediaFile and deleteMediaFiles before they launch a system request, and
     * read back in the launcher callbacks. An empty pendingFilePath means no single-file request
     * is waiting, so the callbacks skip the retry.
     */
    var pendingRequestCode = 0
    var pendingFilePath: String = ""
    var pendingFileList = ArrayList<MediaItem2>()

    /**
     * Splash ad progress flags. splashAdsRequested together with a false splashAdsShown makes
     * launchDelayedStartup ignore early dismiss calls and allows retrySplashAppOpenLoad.
     * splashLoadInProgress stops startRequestingSplashAds from starting a second pair of loads
     * while one pair is in flight.
     */
    var skipSplashAds = false
    var splashCompleted = false
    var splashAdsRequested = false
    var splashAdsShown = false
    var splashLoadInProgress = false

    /**
     * The race state between the two splash ad loads: splashAdResult holds the type that loaded
     * first, and the two failure flags let each failure handler see whether the other load has
     * already failed. The load callbacks may run on threads other than the main thread, so all
     * three are read and written only inside synchronized(adLock).
     */
    val adLock = Any()
    var splashAdResult: AdRevenueInfo? = null
    var appOpenAdFailed = false
    var interAdFailed = false

    /**
     * False while the activity was launched by a "player" or "stream" result or by an intent with
     * data. loadSplashAdsIfEligible then requests no splash ads. Delayed callbacks set it back to
     * true after 1000 ms, or after 100 ms in handleIncomingIntent.
     */
    var isNormalLaunch: Boolean = true
    var isPremium: Boolean = false
    var mainHelper: RenderState? = null
    var fragmentCallback: MainFragmentCallback? = null
    var videoController: MainFragmentCallback? = null
    var binding: ActivityMainBinding? = null
    var audioPlayerFragment: AudioPlayerFragment2? = null
    var driveModePlayer: AudioPlayerFragment? = null
    /**
     * The elapsedRealtime of the last drive-mode opening that was let through. openDriveModePlayer
     * uses it to drop calls that come within MIN_REFRESH_INTERVAL_MS of it.
     */
    var lastDriveModeOpenTime = 0L

    var splashTimerTask: ActivityHandlerTask? = null
    var adsLoadPending: Boolean = false
    var splashTimer: Timer? = null
    var mHandler: Handler? = null
    var timeoutHandler: Handler? = null
    /**
     * Set once launchDelayedStartup has run its navigation, so every later call to it returns at
     * once. It is never reset in this class.
     */
    var startupHandled = false
    var mainFragment: MainFragment? = null
    var intentHandled = false
    var splashAdAttempts = 0

    val settings: MainViewModel by viewModel()

    var pendingFiles = ArrayList<Any>()
    // Album art of the audio queue already in Glide's cache, by queue position
    val remoteImageCache = HashMap<Int, Bitmap>()
    val TAG = "MainActivity"
    val selfActivity = this
    /**
     * Debounce window in milliseconds for openDriveModePlayer. For example, a call at 5000 ms of
     * elapsed time passes, and a second call at 5400 ms gives 400 < 1000, so it is ignored.
     */
    val MIN_REFRESH_INTERVAL_MS = 1000
    /**
     * Added to the IO launch in handleAudioIntent. lifecycleScope's children are direct children
     * of a supervisor job, so this handler receives an uncaught exception from
     * handleIncomingIntent and logs it through Timber instead of passing it to the thread's
     * default handler.
     */
    val backgroundScope = CoroutineExceptionHandler { _, throwable ->
        Timber.e(throwable)
    }

    /**
     * Starts the splash ad race. It resets the race state, then calls loadAppOpenAd and
     * loadInterAd back to back, choosing the first-launch or returning-user config from the
     * "languageSelection" pref. Each load's success goes to showSplashAd and its dismissal to
     * launchDelayedStartup. A failed load goes to the matching onSplash*Failed, which calls
     * retrySplashAppOpenLoad once both loads have failed with no winner.
     */
    fun startRequestingSplashAds() {

        if (splashLoadInProgress) {
            Log.i(TAG, "startRequestingSplashAds: load already in progress, skip duplicate request")
            return
        }

        splashAdAttempts = 0

        // When KoinStart.IS_FIRST_SESSION is false, no ad is requested. The flags are set so that
        // launchDelayedStartup's guard lets the navigation through straight away.
        if (!KoinStart.IS_FIRST_SESSION) {
            Log.i(TAG, "startRequestingSplashAds: Fresh install session → skipping splash ads")
            splashAdsRequested = false
            isInterAdShow(false)
            skipSplashAds = true
            splashCompleted = true
            launchDelayedStartup()
            return
        }
        splashAdsRequested = true
        isInterAdShow(false)

        val isReturningUser = settings.repository.prefs.getBoolean("languageSelection")
        val appOpenRequest = if (!isReturningUser) {
            AdConfigManager.SPLASH_FIRST_APP_OPEN_AD
        } else {
            AdConfigManager.SPLASH_RETURNING_APP_OPEN_AD
        }
        val interRequest = if (!isReturningUser) {
            AdConfigManager.SPLASH_FIRST_INTER_AD
        } else {
            AdConfigManager.SPLASH_RETURNING_INTER_AD
        }

        // Cleared before either load starts, so a result or failure left from an earlier attempt
        // cannot decide the new race.
        synchronized(adLock) {
            splashAdResult = null
            appOpenAdFailed = false
            interAdFailed = false
        }

        val xMediatorReady = AdsManagerX.isXMediatorInitialized()
        val internet = isNetworkAvailable()
        val premium = settings.repository.prefs.getBoolean("is_premium")
        Log.i(
            TAG,
            "startRequestingSplashAds: race AppOpen=${appOpenRequest.name} vs Inter=${interRequest.name} " +
                    "xMediatorReady=$xMediatorReady internet=$internet premium=$premium"
        )

        // Set just before the loads. showSplashAd clears it for the winner; a double failure and
        // launchDelayedStartup also clear it, so a retry can pass the guard at the top.
        splashLoadInProgress = true

        // Callbacks in order: loaded, dismissed, failed. The loaded callback claims splashAdResult
        // only if it is still null. Dismissal marks the ad as shown before calling
        // launchDelayedStartup, so the guard there does not drop this call.
        AdsManagerX.loadAppOpenAd(
            this@MainActivity,
            appOpenRequest,
            { _, _ ->
                synchronized(adLock) {
                    if (splashAdResult == null) splashAdResult = AdRevenueInfo.AppOpen
                }
                showSplashAd(AdRevenueInfo.AppOpen, appOpenRequest, interRequest)
            },
            { _, _ ->
                splashAdsShown = true
                launchDelayedStartup()
            },
            { msg -> onSplashAppOpenFailed(msg) }
        )
        // Mirrors the app-open load. Both requests run at the same time, and whichever loaded
        // callback first takes adLock decides the race.
        AdsManagerX.loadInterAd(
            this@MainActivity,
            interRequest,
            { _, _ ->
                synchronized(adLock) {
                    if (splashAdResult == null) splashAdResult = AdRevenueInfo.Interstitial
                }
                showSplashAd(AdRevenueInfo.Interstitial, interRequest, appOpenRequest)
            },
            { _ ->
                splashAdsShown = true
                launchDelayedStartup()
            },
            { msg -> onSplashInterFailed(msg) }
        )
    }

    /**
     * The splash race's show step for the ad that just loaded: the winner (the type in splashAdResult) shows while the
     * splash is current, once the activity is resumed, and a loaded loser of the other type is destroyed; an ad
     * that lost the race is destroyed.
     */
    private fun showSplashAd(type: AdRevenueInfo, loaded: AdConfigManager, other: AdConfigManager) {
        val appOpen = type == AdRevenueInfo.AppOpen
        // For example, the app-open ad loads first and sets splashAdResult to AppOpen. When the
        // interstitial loads later, its type does not match, so that interstitial is destroyed
        // here and never shown.
        if (synchronized(adLock) { splashAdResult } != type) {
            if (appOpen) AdsManagerX.destroyAppOpenAd(loaded) else AdsManagerX.destroyInterAd(loaded)
            return
        }
        splashLoadInProgress = false
        // The winner also destroys the other type if it had already loaded, which covers the case
        // where the loser's loaded callback ran before this check.
        if (appOpen && AdsManagerX.isInterAdLoaded(other)) AdsManagerX.destroyInterAd(other)
        if (!appOpen && AdsManagerX.isAppOpenAdLoaded(other)) AdsManagerX.destroyAppOpenAd(other)
        // The ad is shown only while the splash destination is current; once navigation has moved
        // on, the winner is kept loaded and not displayed.
        if (findNavController(R.id.nav_host_fragment).currentDestination?.id != R.id.splashFr) return
        // launchWhenResumed delays the display until the activity is resumed. The coroutine
        // receives the loaded config and 0 for app open or 1 for interstitial.
        lifecycleScope.launchWhenResumed { AdDisplayCoroutine(this@MainActivity, loaded, if (appOpen) 0 else 1).run() }
    }

    /**
     * The gate for the splash race: it runs only for non-premium users, on a normal launch, while
     * the activity is not finishing and the network is available.
     */
    fun loadSplashAdsIfEligible() {
        val premium = settings.repository.prefs.getBoolean("is_premium")
        if (!premium && !isFinishing && isNormalLaunch && isNetworkAvailable()) {
            startRequestingSplashAds()
        }
    }

    /**
     * Without audio permission, it asks for it and passes the result to the callback, and a
     * failure while asking is only logged. With permission already held, the callback is not
     * called: the audio sort settings are written and the intent, library and connectivity steps
     * run directly.
     */
    fun checkAudioPermission(permisisonCallBack: (Boolean?) -> Unit) {
        Timber.i("checkAudioPermission $intent")

        if (!hasAudioPermission()) {
            try {
                if (!KoinStart.IS_FIRST_SESSION) {
                    Timber.tag("fo_audio_access_show").e("fo_audio_access_show")
                }

                requestMediaPermission { accessGranted ->
                    permisisonCallBack(accessGranted)
                }
                return
            } catch (e: Exception) {
                Timber.i(e.toString())
                return
            }
        }
        // Stores 2 under "audioSortBy" and sets the sort order before the audio list is loaded, so
        // the list is filtered with these settings.
        settings.repository.prefs.putInt("audioSortBy", 2)
        settings.setSortAudioOrder(true)
        handleAudioIntent()
        loadMediaLibrary()
        startConnectivityCheck()
    }

    /**
     * Run from onCreate. It drops every loaded ad and refetches the ad manager's remote config
     * when the application is KoinStart, then starts the connectivity check. Each emission of
     * adsStateData after that calls loadSplashAdsIfEligible, and startRequestingSplashAds'
     * in-progress guard blocks overlapping loads.
     */
    fun onAdsConsentGranted() {
        AdsManagerX.destroyAllAds()
        (application as? KoinStart)?.fetchAdManagerRemoteConfig()
        Log.i(
            TAG,
            "callAdsAfterConsent: AdsManagerX inited ${settings.repository.prefs.getBoolean("startFirstTime")}"
        )
        startConnectivityCheck()
        Log.e("CHECK_ADMOB_AD", "MobileAds Status - ")
        settings.repository.adsStateData.observe(this) { _ ->
            loadSplashAdsIfEligible()
        }
    }

    fun initializeMainContent() {
        // The saved language, when not empty, is applied before any content is loaded.
        if (settings.getLanguageCode() != "") LocaleUtils.setLocale(
            Locale(settings.getLanguageCode()), this
        )

        // On API 33 and up, audio and video permission are checked separately and gate their own
        // loads. Below 33, the audio check alone gates both the intent handling and the full
        // library load.
        if (Build.VERSION.SDK_INT >= 33) {
            if (hasAudioPermission()) {
                handleAudioIntent()
            }
            if (hasVideoPermission()) {
                loadMediaLibrary()
            }
        } else if (hasAudioPermission()) {
            handleAudioIntent()
            loadMediaLibrary()
        }

        settings.repository.observePlaylists(this)

        settings.repository.songData.observe(this) { song ->
            Timber.i("song $song")
        }
    }

    /**
     * An intent with data and an "audio" MIME type marks the view model as playing an audio intent
     * and hands the intent to handleIncomingIntent off the main thread. Whatever the intent, the
     * audio list is then filtered on the main thread unless the activity is finishing.
     */
    fun handleAudioIntent() {
        Timber.i("handleAudioIntent()")

        intent?.let { intentData ->
            if (intentData.data != null && intent.type != null) {
                val mimeType = intent.type
                if (mimeType != null && mimeType.contains("audio")) {
                    val isFirstSession = KoinStart.IS_FIRST_SESSION

                    Timber.i("MainActivity playing audio $isFirstSession")
                    if (!isFirstSession) {
                        Timber.tag("fo_intent_audio").e("fo_intent_audio")
                    }
                    settings.isAudioIntent = true
                    settings.isPlaying = true
                    // The coroutine reads the activity's current intent when it runs, not the
                    // value that was checked above.
                    lifecycleScope.launch(Dispatchers.IO + backgroundScope) {
                        intent?.let { intentData -> handleIncomingIntent(intentData) }
                    }
                }
            }
        }

        if (!isFinishing) {
            lifecycleScope.launch(Dispatchers.Main) {
                val action = Actions()
                action.filterAudio(this@MainActivity)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.i("requestCode $requestCode resultCode $resultCode  intent${data}")
        when (requestCode) {
            111 -> finishAffinity()

            25 -> {
                // When overlay permission is still refused, nothing happens. Otherwise the
                // orientation is set, the video opens in a window, and the back stack is popped
                // only if the fragment is resumed and its state is not saved, because popBackStack
                // after a saved state would throw.
                if (Settings.canDrawOverlays(this)) {
                    mainFragment?.let { fragment ->
                        val tag = fragment.logTag
                        try {
                            fragment.activity?.let { it.setScreenOrientation(3) }
                            fragment.openVideoInWindow(fragment.videoList, fragment.videoPosition, false)
                            val hostActivity = fragment.activity
                            if (hostActivity != null && !hostActivity.isFinishing) {
                                val currentActivity = fragment.activity
                                if (currentActivity != null && !currentActivity.isDestroyed &&
                                    !fragment.isStateSaved &&
                                    fragment.lifecycle.currentState == Lifecycle.State.RESUMED
                                ) {
                                    fragment.context?.let {
                                        it.logCrashlyticsSection("playVideoFromIntentInWindow $tag")
                                    }
                                    fragment.activity?.supportFragmentManager?.popBackStack()
                                }
                            }
                        } catch (e: Exception) {
                            fragment.context?.let {
                                it.logCrashlyticsSection("playVideoFromIntentInWindow $tag Catch")
                            }
                            e.stackTraceToString().printIt(tag)
                        }
                    }
                }
            }

            1001 -> settings.repository.castManager.refresh()
        }
    }

    /**
     * Inflates the layout, sets up the cast button, and runs the daily cache clear. It then
     * initialises content for the kind of launch, registers the receiver and the result launchers,
     * and starts the consent and splash integration coroutines.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootContainer = ActivityMainBinding.inflate(layoutInflater)
        binding = rootContainer
        isPremium = settings.repository.prefs.getBoolean("is_premium")
        Timber.i("premium $isPremium")
        mainHelper = RenderState(this)
        settings.fetchRemoteConfig()
        // The first launch stores now + 86400000 ms, which is 24 hours. On any later launch at or
        // past that time, old content is deleted and the deadline moves to 24 hours after that
        // launch.
        if (settings.repository.prefs.preferences.getLong("timeToClearProfile", 0L) == 0L) {
            Timber.i("Set Time to Clear Profile")
            settings.repository.prefs.preferences.edit()
                .putLong("timeToClearProfile", System.currentTimeMillis() + 86400000).apply()
        }

        if (settings.repository.prefs.preferences.getLong("timeToClearProfile", 0L)
            <= System.currentTimeMillis()
        ) {
            Timber.i("Clear Old Cache Called")
            settings.repository.dao.deleteOldContent()
            settings.repository.prefs.preferences.edit()
                .putLong("timeToClearProfile", System.currentTimeMillis() + 86400000).apply()
        }
        // The cast button is looked up after setContentView, because findViewById can only find
        // views in the content that has been set.
        binding?.let { setContentView(it.root) }
        val mGoogleCastButton = findViewById<MediaRouteButton>(R.id.ciget)
        CastButtonFactory.setUpMediaRouteButton(applicationContext, mGoogleCastButton)

        binding?.let {
            // The listener hands back the insets unchanged, so the root view does not apply them
            // as padding.
            ViewCompat.setOnApplyWindowInsetsListener(it.main) { _, insets ->
                insets
            }
        }
        // When isRefreshing is set, it is cleared and onCreate stops here. The receiver, the
        // result launchers and the startup coroutines below are not set up on that pass.
        if (settings.isRefreshing) {
            settings.isRefreshing = false
            return
        }

        getSystemService(AUDIO_SERVICE)
        settings.repository.setPreferenceBool("checkYoutubeClicked", false)
        // A "player" or "stream" result or an intent with data counts as a non-normal launch, so
        // no splash ads are requested. The first two reset the flag after one second. All four
        // branches end in initializeMainContent.
        if (intent != null && intent?.getStringExtra("result") == "player") {
            Timber.i("player ")

            isNormalLaunch = false
            val mHandler = Handler(Looper.getMainLooper())
            mHandler.postDelayed({ isNormalLaunch = true }, 1000)
            initializeMainContent()
        } else if (intent != null && intent?.getStringExtra("result") == "stream") {
            isNormalLaunch = false
            Timber.i("from main youtube ")
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({ isNormalLaunch = true }, 1000)
            initializeMainContent()
        } else if (intent != null && intent?.data != null) {

            isNormalLaunch = false
            initializeMainContent()
        } else {
            isNormalLaunch = true
            initializeMainContent()
        }

        // From API 33 the receiver is registered as not exported, so only broadcasts sent within
        // this app reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(playerOpenReceiver,
                IntentFilter("PlayerOpen"), RECEIVER_NOT_EXPORTED
            )
        } else {
            registerReceiver(playerOpenReceiver, IntentFilter("PlayerOpen"))
        }
        intentSenderLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                if (pendingFilePath.isNotEmpty()) {
                    deleteMediaFile(pendingRequestCode, pendingFilePath)
                }
            }
        }
        intentSenderForMultipleFiles = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                deleteMediaFiles(pendingFileList)
            }
        }

        extraIntentSenderLauncher =
            registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    if (pendingFilePath.isNotEmpty()) {
                        deleteMediaFile(pendingRequestCode, pendingFilePath)
                    }
                } else {
                    Timber.i("catch")
                }
            }
        // Both coroutines start on the main thread once onCreate has returned. Consent handling
        // destroys loaded ads and starts the connectivity check; the second runs the splash's
        // integration start.
        lifecycleScope.launch {
            onAdsConsentGranted()
        }
        // The splash's integration start: the config API and the integrations it turns on, the user sync, the
        // app-open and app-update events, the deep link's promo code.
        lifecycleScope.launch { SplashLaunchCoroutine(this@MainActivity).startupTrackingAndDeepLink() }
    }

    /** The promo code of the deep link that opened the app, kept for the paywall; it grants nothing by itself. */
    var promoCode: String? = null

    fun applyPromoCode(code: String) {
        promoCode = code
    }

    /**
     * Clears the ad configs, and unbinds the services only when they are running and no docked
     * MainFragment is present. It then removes every pending splash callback and cancels the timer
     * so none fires on a destroyed activity. Any exception is logged so that super.onDestroy still
     * runs.
     */
    override fun onDestroy() {
        Timber.i("onDestroy")
        Log.i(TAG, "onDestroy: ")
        AdConfig.adConfigs = null
        try {
            // Unregister receiver and unbind services
            val fragment = mainFragment
            // The receiver is unregistered only inside this branch, and only when
            // FloatingLayoutService is running.
            if (fragment == null || fragment.isFloatingMode!!) {
                if (isServiceRunning(FloatingLayoutService::class.java)) {
                    try {
                        unregisterReceiver(playerOpenReceiver)
                        unbindService(settings.downloadConnection)

                    } catch (e: Exception) {
                        Log.e("exBind-onClose", "check $e")
                    }
                }
                if (isServiceRunning(FloatingVideoPlayerService::class.java)) {
                    try {
                        unbindService(settings.playbackConnection)
                    } catch (e: Exception) {
                        Log.e("exBind-onClose", "check $e")
                    }
                }
            }
            mHandler?.removeCallbacksAndMessages(null)
            splashTimer?.cancel()
            timeoutHandler?.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            Timber.i(e.toString())
        }
        super.onDestroy()
    }

    /**
     * Starts audio filtering off the main thread, then returns early while an interstitial or
     * app-open ad is on screen. Otherwise it checks the installer and handles the new intent only
     * when the installer package is in the accepted list and media permission is held or granted.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        lifecycleScope.launch(Dispatchers.IO) {
            val action = Actions()
            action.filterAudio(this@MainActivity)
        }
        Log.i(TAG, "onNewIntent: checkAdShow:" + checkAdShow() + " checkInterAdShow:" + checkInterAdShow())
        if (checkInterAdShow() || checkAdShow()) {
            Log.i(TAG, "onNewIntent: ")
            return
        }

        val acceptableIntallers = ArrayList<InstallerID>()

        // Warn when the installer is outside the trusted sources
        val trustedIds = InstallerID.GOOGLE_PLAY.toIDs() + InstallerID.GALAXY_APPS.toIDs()
        // A null installer name, as for a package installed outside a store, also shows the
        // dialog. Its only button finishes the activity.
        val appPackageName = this.packageManager.getInstallerPackageName(this.packageName)
        if (appPackageName == null || !trustedIds.contains(appPackageName)) {
            AlertDialog.Builder(this).setTitle(
                this.applicationInfo.loadLabel(this.packageManager)
            )
                .setMessage("This app has been installed from an unknown source. Please download it from a trusted store.")
                .setCancelable(false)
                .setPositiveButton(
                    android.R.string.ok
                ) { _, _ ->
                    finish()
                }
                .show()
        }
        acceptableIntallers.addAll(listOf(InstallerID.GOOGLE_PLAY, InstallerID.GALAXY_APPS))

        val acceptableIds = ArrayList<String>()
        val installerPackageName = packageManager.getInstallerPackageName(packageName)
        for (installerId in acceptableIntallers) {
            acceptableIds.addAll(installerId.toIDs())
        }

        // From API 33 both audio and video permission are required; below that, audio permission
        // is enough. Otherwise, once "startFirstTime" is set, permission is requested and the
        // intent is handled only if it is granted.
        if (installerPackageName != null && acceptableIds.contains(installerPackageName)) {
            if (Build.VERSION.SDK_INT >= 33 && hasAudioPermission() && hasVideoPermission()) {
                isNormalLaunch = false
                val isFirstSession = KoinStart.IS_FIRST_SESSION
                Timber.i("MainActivity playing audio $isFirstSession")
                if (!isFirstSession) {
                    Timber.tag("fo_intent_audio").e("fo_intent_audio")
                }
                Timber.i(intent.toString())
                handleIncomingIntent(intent)
            } else if (Build.VERSION.SDK_INT < 33 && hasAudioPermission()) {
                isNormalLaunch = false
                val isFirstSession = KoinStart.IS_FIRST_SESSION
                Timber.i("MainActivity playing audio $isFirstSession")
                if (!isFirstSession) {
                    Timber.tag("fo_intent_audio").e("fo_intent_audio")
                }
                Timber.i(intent.toString())
                handleIncomingIntent(intent)
            } else if (settings.repository.prefs.getBoolean("startFirstTime")) {
                requestMediaPermission { granted ->
                    if (granted) {
                        handleIncomingIntent(intent)
                    }
                }
            }
        }
    }

    /**
     * Cancels the splash timer and the delayed callbacks, so nothing fires while the activity is
     * paused. onResume can arm them again through startConnectivityCheck.
     */
    public override fun onPause() {
        super.onPause()
        Timber.i("onPause().")
        mainFragment?.onHostPause()
        mHandler?.removeCallbacksAndMessages(null)
        splashTimer?.cancel()
        timeoutHandler?.removeCallbacksAndMessages(null)
        if (isServiceRunning(FloatingLayoutService::class.java) && !KoinStart.IS_FIRST_SESSION) {
            Timber.tag("fo_audio_bg_play").e("fo_audio_bg_play")
        }
    }

    public override fun onResume() {
        super.onResume()
        Timber.i("onResume().")
        Timber.i("audio permission ${hasAudioPermission()}")
        // Once "startFirstTime" is set and the launch was not a "player" result, each resume
        // refreshes the media, asks the media scanner to rescan the external storage root, and
        // restarts the connectivity check, while intentHandled is false.
        if (!intentHandled && intent != null) {
            val result = intent?.getStringExtra("result")
            if (settings.repository.prefs.getBoolean("startFirstTime") &&
                result != "player"
            ) {
                mainFragment?.refreshMedia()
                MediaScannerConnection.scanFile(
                    this@MainActivity,
                    arrayOf(File(Environment.getExternalStorageDirectory().toString()).absolutePath),
                    null
                ) { _, _ -> }
                startConnectivityCheck()
            }
        }
    }

    /**
     * Routing is checked in order: a MAIN action reinitialises the content; an intent with data
     * opens an audio or video player in MainFragment; and the "audioFromWidget" extra opens the
     * audio player and its queue. Each of the first two returns, so only one route runs.
     */
    fun handleIncomingIntent(intent: Intent?) {
        Timber.i("handleIncomingIntent(intent) ${intent?.action}")
        if (intent?.action == Intent.ACTION_MAIN) {
            val dataString = intent?.action
            Timber.i("Main default $dataString")
            initializeMainContent()
            return
        }
        // For an ACTION_VIEW intent, the MIME type chooses the player: "audio" goes to
        // openAudioFromIntentInWindow and "video" to playVideoFromIntentInWindow. runWhenAttached
        // defers the call until the fragment can use it, and any other type is ignored.
        if (intent?.data != null) {
            Timber.i(intent.toString())
            Timber.i(intent.type)
            settings.isPlaying = true
            mainFragment?.openedFromIntent = true
            mainFragment?.let { videoPlayback ->
                try {
                    val dataString = intent.action
                    Timber.i("mimetype $dataString ${intent.type} ${intent.data}")
                    if (dataString != null && intent.data != null && dataString == Intent.ACTION_VIEW) {
                        Timber.i("VIEW  mimetype ${intent.type}")
                        if (intent.type?.contains("audio") == true) {
                            videoPlayback.viewModel.isAudioIntent = true
                            videoPlayback.runWhenAttached {
                                videoPlayback.openAudioFromIntentInWindow(intent)
                            }
                        } else if (intent.type?.contains("video") == true) {
                            videoPlayback.runWhenAttached {
                                videoPlayback.playVideoFromIntentInWindow(intent)
                            }
                        }
                    }
                } catch (e: Exception) {
                    Timber.i(e.toString())
                }
            }
            val handler = Handler(Looper.getMainLooper())
            // isNormalLaunch goes back to true 100 ms later, after the intent has been handed
            // over.
            handler.postDelayed({ isNormalLaunch = true }, 100)
            return
        }
        if (intent != null) {
            val hasExtra = intent.hasExtra("audioFromWidget")
            Timber.i("open play queue ${intent.hasExtra("audioFromWidget")}")
            if (hasExtra) {
                mainFragment?.let { audioPlayer ->
                    audioPlayer.runWhenAttached { audioPlayer.openAudioFromWidget() }
                }

                val videoPlayerFragment = (supportFragmentManager.findFragmentByTag("videoPlayer"))
                // With the video player fragment on screen, the widget intent stops after asking
                // MainFragment to open the audio from the widget, and no audio player is opened
                // over the video.
                if (videoPlayerFragment is VideoPlayerFragment) return
                mainFragment?.let { videoPlayback ->
                    // A new intent arrives before onResume; the player's transaction needs the
                    // activity resumed. Its play queue sheet opens 500 ms later, once it is added.
                    lifecycleScope.launch {
                        withResumed { videoPlayback.openAudioPlayer() }
                        delay(500)
                        (videoPlayback.playerContainer as? AudioPlayerFragment2)?.showQueue()
                    }
                }
            }
        }
    }

    /**
     * Filters videos and then audio on the main thread, and skips both when the activity is
     * finishing.
     */
    fun loadMediaLibrary() {
        if (!isFinishing) {
            lifecycleScope.launch(Dispatchers.Main) {
                val action = Actions()
                action.filterVideos(this@MainActivity)
                action.filterAudio(this@MainActivity)
            }
        }
    }

    /**
     * Returns true only when the row was deleted directly on API 29 or lower. On API 30 and up, it
     * launches the system delete request and returns false; when the user confirms, the launcher
     * calls this method again with the pending path. The file is gone by then, so the else branch
     * updates the lists.
     */
    fun deleteMediaFile(requestCode: Int, filePath: String): Boolean {
        return try {
            // Store the values so they can be used in the activity result callback
            pendingRequestCode = requestCode
            pendingFilePath = filePath
            val file = File(filePath)
            Timber.i(file.toString())
            // The MediaStore row is found by its DATA column equal to the file's absolute path. A
            // path with no matching row launches nothing and returns false.
            if (file.exists()) {
                val contentResolver = contentResolver
                val files: MutableList<Uri> = mutableListOf<Uri>()
                val selection = "${MediaStore.Audio.Media.DATA}=?" // Selection criteria
                val selectionArgs = arrayOf(file.absolutePath) // Arguments corresponding to the selection criteria
                val projection = arrayOf(
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.DATA
                )
                contentResolver.query(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                        MediaStore.Audio.Media.getContentUri(
                            MediaStore.VOLUME_EXTERNAL_PRIMARY
                        ) else MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    selection,
                    selectionArgs,
                    null
                )?.apply {
                    while (moveToNext()) {
                        val id =
                            getString(getColumnIndex(MediaStore.Audio.Media._ID)).toLong()
                        Timber.i(id.toString())

                        try {
                            val contentUri: Uri = ContentUris.withAppendedId(
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Audio.Media.getContentUri(
                                    MediaStore.VOLUME_EXTERNAL_PRIMARY
                                )
                                else MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id
                            )
                            files.add(contentUri)

                            // The URI list grows one row at a time, and a delete request is
                            // launched for each row found. With a single matching row, one request
                            // covers that file.
                            val intendSender = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                MediaStore.createDeleteRequest(contentResolver, files).intentSender
                            } else {
                                null
                            }
                            intendSender?.let {
                                intentSenderLauncher.launch(IntentSenderRequest.Builder(it).build())
                            } // If Android 10 or Older

                            // On API 29 and lower, there is no system request: the row is deleted
                            // by its _id, the floating service drops the song, and the method
                            // returns at once.
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                                val fdelete = File(filePath)
                                val uri: Uri?
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    uri = MediaStore.Audio.Media.getContentUri(
                                        MediaStore.VOLUME_EXTERNAL_PRIMARY
                                    )
                                } else {
                                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                                }
                                val selectionArgs = arrayOf(id.toString()) // first select is id
                                contentResolver.delete(uri, "_id = ?", selectionArgs)

                                mainFragment?.floatingService?.removeSong(filePath, requestCode)
                                return true
                            }
                        } catch (securityException: SecurityException) {
                            // On API 29 and up, a RecoverableSecurityException carries the
                            // system's consent prompt, which goes through the same launcher. A
                            // plain SecurityException, or any SecurityException below 29, is
                            // thrown again and logged by the outer catch.
                            if (Build.VERSION.SDK_INT >= 29) {
                                val recoverableSecurityException =
                                    securityException as? RecoverableSecurityException
                                        ?: throw securityException
                                val intent = recoverableSecurityException.userAction.actionIntent
                                val intendSender = intent.intentSender
                                intentSenderLauncher.launch(IntentSenderRequest.Builder(intendSender).build())
                            } else {
                                throw securityException
                            }
                        }
                    }
                }
            } else {
                // Run again after the user allowed the system's delete request: the file is gone,
                // so the lists drop it.
                settings.deleteFile(filePath)
                mainFragment?.floatingService?.removeSong(filePath, requestCode)
                settings.loadLibrary(this)
            }
            false
        } catch (e: Exception) {
            Timber.i(e.toString())
            false
        }
    }

    /**
     * Builds one query for all items, then one system delete request on API 30 and up, or one
     * direct delete on API 29 and lower. As in deleteMediaFile, a confirmed request calls this
     * method again with pendingFileList.
     */
    fun deleteMediaFiles(filePaths: ArrayList<MediaItem2>): Boolean {
        // Store the values so they can be used in the activity result callback
        pendingFileList = filePaths
        return try {
            val contentResolver = contentResolver
            val files: MutableList<Uri> = mutableListOf<Uri>()
            val filePathsList: ArrayList<String> = arrayListOf<String>()
            val path: StringBuilder = StringBuilder()
            var index = 0
            // Builds one "_data=?" term per item, joined by OR, and takes each item's composer
            // field as the path argument. For three items this gives "_data=? OR _data=? OR
            // _data=?" with the three values in the same order.
            for (i in filePaths) {
                path.append("_data=? ${if (index != filePaths.size - 1) "OR" else ""} ")
                filePathsList.add(i.composer!!)
                index += 1
            }

            val selection =
                "$path" // Selection criteria
            val selectionArgs =
                filePathsList.toTypedArray() // Array of file paths as arguments

            val projection = arrayOf(
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DATA
            )

            val idsList = mutableListOf<String>()
            val pathDelete = StringBuilder()
            contentResolver.query(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Audio.Media.getContentUri(
                    MediaStore.VOLUME_EXTERNAL_PRIMARY
                )
                else MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null
            )?.apply {
                while (moveToNext()) {
                    val id =
                        getString(getColumnIndex(MediaStore.Audio.Media._ID)).toLong()

                    // The id terms are joined with OR except after the cursor's last row. For
                    // example, rows 12 and 40 give "_id=? OR _id=?" with the arguments "12" and
                    // "40".
                    pathDelete.append("_id=? ${if (!isLast) "OR" else ""} ")
                    idsList.add(id.toString())
                    try {
                        val contentUri: Uri = ContentUris.withAppendedId(
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Audio.Media.getContentUri(
                                MediaStore.VOLUME_EXTERNAL_PRIMARY
                            )
                            else MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id
                        )

                        files.add(contentUri)
                    } catch (securityException: SecurityException) {
                        if (Build.VERSION.SDK_INT >= 29) {
                            val recoverableSecurityException =
                                securityException as? RecoverableSecurityException
                                    ?: throw securityException
                            val intent = recoverableSecurityException.userAction.actionIntent
                            // On API 29 and up, the recoverable case only reads the consent
                            // intent's sender and launches nothing, and the row's URI is not
                            // added.
                            intent.intentSender
                        } else {
                            throw securityException
                        }
                    }
                }
                // One request covers every URI gathered by the loop. It is launched once, after
                // the cursor has been read.
                val intendSender = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                    MediaStore.createDeleteRequest(contentResolver, files).intentSender
                } else {
                    null
                }

                intendSender?.let {
                    intentSenderForMultipleFiles.launch(
                        IntentSenderRequest.Builder(it).build()
                    )
                } // If Android 10 or Older

                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {

                    val uri: Uri =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            MediaStore.Audio.Media.getContentUri(
                                MediaStore.VOLUME_EXTERNAL_PRIMARY
                            )
                        } else MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    val selection =
                        "$pathDelete"
                    val selectionArgs =
                        idsList.toTypedArray() // Array of media ids as arguments
                    contentResolver.delete(uri, selection, selectionArgs)
                    return true
                }
            }
            false
        } catch (e: Exception) {
            Timber.i(e.toString())
            false
        }
    }

    /**
     * Leaves the splash once per activity: it runs only when resumed, and is dropped if startup
     * was already handled or the activity is finishing. It then clears the splash callbacks and
     * timer, navigates from the splash destination, and posts MainActivityRunnable with 7 after
     * 300 ms.
     */
    fun launchDelayedStartup() {
        lifecycleScope.launchWhenResumed {
            if (startupHandled || isFinishing) return@launchWhenResumed
            splashLoadInProgress = false
            // A dismiss that arrives after ads were requested but before any onAdShow is dropped.
            if (splashAdsRequested && !splashAdsShown) {
                Log.w(TAG, "onSplashAdDismissed ignored until AppOpen onAdShow is received")
                return@launchWhenResumed
            }
            startupHandled = true
            if (!KoinStart.IS_FIRST_SESSION) {
                Analytics.instance.setThreadTag("fo_inter_ad_dismiss")
                AppComponent.logError()
            }
            val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment
            // When the first child of the nav host is not SplashFragment, the coroutine returns
            // with startupHandled already set, so no later call navigates either.
            val splash = navHost?.childFragmentManager?.fragments?.get(0) as? SplashFragment ?: return@launchWhenResumed
            // The pending splash callbacks and the splash timer are cleared, so none fires after the splash is left.
            mHandler?.removeCallbacksAndMessages(null)
            splashTimer?.cancel()
            timeoutHandler?.removeCallbacksAndMessages(null)
            // Only from the splash destination, so a repeated dismiss can't navigate a second time.
            if (splash.findNavController().currentDestination?.id == R.id.splashFr) {
                val nav = findNavController(R.id.nav_host_fragment)
                // Only when RenderState is ready and billing allows it: a user who has not seen
                // onboarding goes to the language screen; otherwise PaywallUi starts once, guarded
                // by adsLoadPending, before going to onbrdView1. All other cases go straight to
                // onbrdView1.
                if (mainHelper?.isReady() == true && settings.isBillingInitializeShow) {
                    if (!settings.repository.prefs.getBoolean("onboardingSeen")) {
                        nav.navigate(R.id.action_splashFrag_to_langFrag)
                    } else {
                        if (!adsLoadPending) {
                            adsLoadPending = true
                            startActivity(Intent(this@MainActivity, PaywallUi::class.java))
                        }
                        nav.navigate(R.id.action_splashFrag_to_onbrdView1)
                    }
                } else nav.navigate(R.id.action_splashFrag_to_onbrdView1)
            }
            intentHandled = false
            Handler(Looper.getMainLooper()).postDelayed(MainActivityRunnable(this@MainActivity, 7), 300L)
        }
    }

    /**
     * Records the app-open failure. When the interstitial has also failed and nothing has won, the
     * in-progress flag is cleared and the whole race is retried. If the interstitial has already
     * won, nothing is done; otherwise the interstitial is still awaited.
     */
    fun onSplashAppOpenFailed(error: String) {
        val bothFailed: Boolean
        synchronized(adLock) {
            appOpenAdFailed = true
            bothFailed = splashAdResult == null && interAdFailed
        }
        if (bothFailed) {
            splashLoadInProgress = false
            retrySplashAppOpenLoad("app open failed and inter failed: $error")
            return
        }
        val interWon: Boolean
        synchronized(adLock) {
            interWon = splashAdResult == AdRevenueInfo.Interstitial
        }
        if (interWon) return
        Log.i(TAG, "splash app open failed, waiting for inter: $error")
    }

    /**
     * The mirror of onSplashAppOpenFailed for the interstitial. Whichever failure arrives second
     * sees the other's flag set and asks for the retry, so a retry is requested once per double
     * failure.
     */
    fun onSplashInterFailed(error: String) {
        val bothFailed: Boolean
        synchronized(adLock) {
            interAdFailed = true
            bothFailed = splashAdResult == null && appOpenAdFailed
        }
        if (bothFailed) {
            splashLoadInProgress = false
            retrySplashAppOpenLoad("inter failed and app open failed: $error")
            return
        }
        val appOpenWon: Boolean
        synchronized(adLock) {
            appOpenWon = splashAdResult == AdRevenueInfo.AppOpen
        }
        if (appOpenWon) return
        Log.i(TAG, "splash inter failed, waiting for app open: $error")
    }

    /**
     * Closes an open audio player and hides the mini player, then adds a new drive-mode fragment
     * when none is attached, or refreshes the mode icon of the one already there. Calls closer
     * than MIN_REFRESH_INTERVAL_MS are dropped.
     */
    fun openDriveModePlayer() {
        if (SystemClock.elapsedRealtime() - lastDriveModeOpenTime < MIN_REFRESH_INTERVAL_MS) return

        lastDriveModeOpenTime = SystemClock.elapsedRealtime()

        val audioPlayer = (supportFragmentManager.findFragmentByTag("audioPlayer")) as? AudioPlayerFragment2
        audioPlayer?.closeFragmentWithAnimation(this, "openDriveModePlayer mainActivity")

        try {
            if (driveModePlayer != null) {
                driveModePlayer = null
            }

            // A new AudioPlayerFragment is created on each call that passes the debounce, and it
            // replaces whatever driveModePlayer held.
            driveModePlayer = AudioPlayerFragment()

            mainFragment?.hideMiniPlayer()

            binding?.config?.clearAnimation()

            val existingFragment = (supportFragmentManager.findFragmentByTag("driveModePlayer")) as? AudioPlayerFragment

            Timber.i(existingFragment.toString())
            // With none attached, the new drive-mode player is added to the player container.
            if (existingFragment == null) lifecycleScope.launch(Dispatchers.Main, block = app.activity.BackgroundTaskCoroutine(null, this, 0))
            lifecycleScope.launch(Dispatchers.Main) {
                // Waits 100 ms before refreshing an already attached drive-mode fragment's
                // repeat-mode icon from the service.
                delay(100)
                existingFragment?.updateModeIcon()
            }

        } catch (e: Exception) {
            Timber.i(e.toString())
        }
    }

    /**
     * The bitmap of a remote image when Glide already holds it; null when it does not or cannot
     * be read here (Glide refuses a blocking read on the main thread).
     */
    fun getCachedRemoteBitmap(url: String): Bitmap? = try {
        Glide.with(this).asBitmap().load(url).onlyRetrieveFromCache(true).submit().get()
    } catch (e: Exception) {
        null
    }

    /**
     * Runs startRequestingSplashAds again after 1500 ms, but only while ads were requested, none
     * has been shown, and the activity is not finishing. The retry clears any race state left
     * over.
     */
    fun retrySplashAppOpenLoad(reason: String) {
        if (splashAdsRequested && !splashAdsShown && !isFinishing) {
            Log.w(TAG, "retrySplashAppOpenLoad: $reason")
            Handler(Looper.getMainLooper()).postDelayed({ startRequestingSplashAds() }, 1500)
        }
    }

    /**
     * The "player" extra picks the action: "mainPlayer" only drops the drive-mode reference, and
     * "driveModePlayer" opens the drive-mode player. Any other value is ignored.
     */
    val playerOpenReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.getStringExtra("player")) {
                "mainPlayer" -> driveModePlayer = null
                "driveModePlayer" -> openDriveModePlayer()
            }
        }
    }

    /**
     * Arms the splash fallbacks. With a connection and no premium, a timer task ticks every second
     * and MainActivityRunnable with 6 is posted after 11 s. Offline or premium,
     * launchDelayedStartup runs after 2 s instead.
     */
    fun startConnectivityCheck() {
        // The old handler's callbacks are removed before a new handler replaces it, so a repeated
        // call does not leave two fallbacks pending.
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
        mHandler = Handler(Looper.getMainLooper())
        Log.e("CHECK_SPLASH", "StartActivity Called")
        val mConnectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val mNetworkInfo = mConnectivityManager.activeNetworkInfo
        if (mNetworkInfo != null && mNetworkInfo.isConnectedOrConnecting &&
            !settings.repository.prefs.getBoolean("is_premium")) {

            timeoutHandler = Handler(Looper.getMainLooper())
            splashTimer = Timer(false)
            splashTimerTask?.cancel()
            splashTimerTask = ActivityHandlerTask(this@MainActivity)
            val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            val isConnected =
                (activeNetworkInfo != null) && activeNetworkInfo.isConnectedOrConnecting
            Log.e("TAG", "startActivity------> 10" + isConnected + "  :  " + mHandler)
            // The first tick comes after 500 ms and then one every 1000 ms, so ticks fall at 0.5
            // s, 1.5 s and so on up to 10.5 s, which makes eleven before the 11 s callback.
            splashTimer?.scheduleAtFixedRate(splashTimerTask, 500, 1000)
            // After 11 s (the ticks' limit) a splash still showing moves on to the main screen.
            mHandler?.postDelayed(MainActivityRunnable(this@MainActivity, 6), 11000)
        } else {
            val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            val isConnected =
                (activeNetworkInfo != null) && activeNetworkInfo.isConnectedOrConnecting
            Log.e("TAG", "startActivity------> 71 " + isConnected + "  :  " + mHandler)
            Timber.i("AdLoading started")
            // The 2 s delay still goes through launchDelayedStartup's guard, so a startup that was
            // already handled is not repeated.
            mHandler?.postDelayed({ launchDelayedStartup() }, 2000)
            val connectivityManager2 =
                getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo2 = connectivityManager2.activeNetworkInfo
            val isConnecteds = activeNetworkInfo2 != null && activeNetworkInfo2.isConnectedOrConnecting
            Log.e("TAG", "startActivity------> 8" + isConnecteds + "  :  " + this.isPremium)
        }
    }

    fun onCreateListener(view: View?) {

    }

    companion object {
        const val NO_REQUEST_CODE = 0
    }
}
