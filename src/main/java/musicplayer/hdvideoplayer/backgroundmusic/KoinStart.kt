/*
 * Sets up a music and video player app's process: on start-up it initialises Firebase, review
 * gating, a dependency container, ad callbacks and Adapty, but only in the main process. It also
 * tracks the foreground activity and drives an age check. handleAgeState builds a checker and
 * calls startAgeCheck, and either path ends in initializeOtherSdks, which runs once. If no
 * activity is known yet, LoomIt initialisation waits for onActivityCreated through initPending.
 * When the process returns to the foreground, the check runs again if the adult cache has expired
 * and prilaTorProduction is set.
 */
package musicplayer.hdvideoplayer.backgroundmusic

import an.AdManager
import an.ComponentScopes
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import org.koin.core.error.KoinApplicationAlreadyStartedException
import prilator.ConnectivityListener
import prilator.PrilaTorCallback
import com.adapty.Adapty
import com.adapty.models.AdaptyConfig
import com.adapty.utils.AdaptyLogLevel
import com.bumptech.glide.Glide
import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.reviewgating.ReviewGatingManager
import com.talnevia.elysiumsdk.reviewgating.adapter.TalneviaStoreUrlProvider
import com.talnevia.elysiumsdk.reviewgating.adapter.FirebaseReviewGatingRemoteFlags
import com.talnevia.elysiumsdk.reviewgating.adapter.PlayCoreNativeReviewLauncher
import com.talnevia.elysiumsdk.reviewgating.adapter.SharedPrefsReviewGatingStorage
import com.google.firebase.FirebaseApp
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import app.ui.AlwaysMetReviewPrecondition
import app.ui.AppDependencies
import em.ConsentFormLoader
import androidx.lifecycle.viewmodel.compose.FunctionDispatcher
import app.model.AppViewModel
import ads3.AdStatus
import kl.PrilaTorConfig
import kl.ErrorDialogs
import musicplayer.hdvideoplayer.backgroundmusic.utils.prilator.PrilaTorActivity
import app.messaging.NotificationMessagingService
import org.json.JSONArray
import org.json.JSONObject
import vm.KoinConfig
import vn.Analytics
import wm.ComponentProvider
import app.ads.holder.AdSharedHolder

/**
 * onCreate registers this object both as its own activity lifecycle callback and as an observer of
 * the process lifecycle, so one instance receives both kinds of event.
 */
class KoinStart : Application(), Application.ActivityLifecycleCallbacks, ComponentProvider,
    LifecycleObserver {

    companion object {
        var myApplicationContext: KoinStart? = null
        var ageState:String = "MINOR"
        var appOpenManagerForSplash: AdStatus? = null
        var EXIT_FROM:String = "audios"
         var installId:String =  ""
        var testerInstall = false
        /**
         * Set to false at the start of onCreate and to true at the end of initializeOtherSdks;
         * postValue lets observers see the change on the main thread whatever thread set it.
         */
        val ageSdkReady: MutableLiveData<Boolean> = MutableLiveData()
        var isBackdoorEnable = false
        var IS_FIRST_SESSION = false
        var showFbInstallId = false
        var prilaTorProduction = false
        var cacheAdultAge = true
        var signal:String? = null
        /**
         * handleAgeState starts an age check only for these strings; any other string takes the
         * error-dialog path instead.
         */
        private val validAgeStates = setOf(
            "VERIFIED",
            "SUPERVISED",
            "SUPERVISED_APPROVAL_PENDING",
            "SUPERVISED_APPROVAL_DENIED",
            "UNKNOWN",
            ""
        )

        /**
         * From Android P it asks Application.getProcessName; earlier versions find this pid among
         * running processes. The result is null when no match is found, and callers treat null
         * like the main process.
         */
        private fun getCurrentProcessName(context: Context): String? {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Application.getProcessName()
            }
            val pid = android.os.Process.myPid()
            val manager = context.getSystemService(ACTIVITY_SERVICE) as? ActivityManager
            return manager?.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
        }

        // Returns the key of the first testing signal whose value is true
        fun getEnabledSignal(testingSignals: Map<String, Any>): String? {
            // Takes the first true entry in iteration order; for maps built by loadPrilaTorConfig
            // that is the JSON key order, so {"a":false,"b":true} gives "b", and no true entry
            // gives null.
            return testingSignals.entries.firstOrNull { it.value as Boolean }?.key
        }

        /**
         * Reads four Remote Config keys. Malformed JSON becomes an empty list or map instead of an
         * exception, so a tester_installs value of ["x","y"] yields two entries, while an
         * unparsable value yields none.
         */
        fun loadPrilaTorConfig(): PrilaTorConfig {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            val showInstallId = remoteConfig.getBoolean("show_fb_install_id")
            val productionPrilaTor = remoteConfig.getBoolean("production_age_signal")
            val testerInstallsJson = remoteConfig.getString("tester_installs")
            val testingSignalsJson = remoteConfig.getString("testing_signals")
            val testerInstalls: List<String> = try {
                val array = JSONArray(testerInstallsJson)
                List(array.length()) { index -> array.getString(index) }
            } catch (exception: Exception) {
                emptyList()
            }
            val testingSignals: Map<String, Any> = try {
                val json = JSONObject(testingSignalsJson)
                json.keys().asSequence().associateWith { key -> json.get(key) }
            } catch (exception: Exception) {
                emptyMap()
            }
            return PrilaTorConfig(showInstallId, productionPrilaTor, testerInstalls, testingSignals)
        }
    }

    /**
     * Set on creation, start and resume but not cleared on pause or destroy, so it holds the most
     * recent of those activities.
     */
    var currentActivity: Activity? = null
    var loomItActivity: Activity? = null
    /**
     * Set by initializeOtherSdks when no activity is known; onActivityCreated reads it to run the
     * deferred LoomIt initialisation.
     */
    var initPending = false
    var isAgeResultHandled = false
    var isAgeResultReceived = false
    var isAgeCheckFinished = false

    /**
     * The non-null assertion throws until onCreate has stored the manager, which never happens in
     * non-main processes because onCreate returns early there.
     */
    override fun getAdManager(): AdManager {
        return AdSharedHolder.manager!!
    }



    //New Age Signal
    val prefs by lazy { getSharedPreferences("talnevia_age_signals", MODE_PRIVATE) }
    /**
     * Replaced on every recognised state in handleAgeState; startAgeCheck dereferences it, so it
     * must be set first.
     */
    var prilaTorChecker: ConsentFormLoader? = null
    var ageChecking = false
    var networkRetryPending = false
    private var ageNetworkListener: ConnectivityListener? = null
    /**
     * Makes initializeOtherSdks run its body once per process, even though both the delayed post
     * and the error path call it.
     */
    private var sdksInitialized = false

    val AgeTimestampKey = "pref_age_timestamp"
    val blockedStateKey = "pref_blocked_state"


    /**
     * 12 × 60 × 60 × 1000 = 43,200,000 ms, twelve hours; the product fits in Int before it widens
     * to Long.
     */
    private val ageCacheTtlMillis: Long = 12 * 60 * 60 * 1000
    val ageStateKey = "pref_age_state"


    /**
     * On Android P and later, processes of one app may not share a WebView data directory. Each
     * secondary process, whose name holds a colon, gets its own suffix: "pkg:remote" gives
     * "remote". This is set before super so that nothing in the process has used a WebView yet.
     */
    override fun attachBaseContext(base: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                val processName = getCurrentProcessName(base)
                if (processName != null && processName.contains(":")) {

                    val suffix = processName.substring(processName.indexOf(":") + 1)
                    WebView.setDataDirectorySuffix(suffix)
                }
            } catch (exception: Exception) {
                Log.e("KoinStart", "Failed to configure WebView data directory", exception)
            }
        }
        super.attachBaseContext(base)
    }

    /**
     * Returns early in secondary processes, so everything below runs once per app launch, in the
     * main process only.
     */
    override fun onCreate() {
        super.onCreate()
        val processName = getCurrentProcessName(this)
        val mainProcessName = packageName
        if (processName != null && processName != mainProcessName) return

        ageSdkReady.postValue(false)
        myApplicationContext = this
            FirebaseApp.initializeApp(this)
            // The guard keeps review gating from being initialised twice; the Remote Config
            // defaults are set only on that same path.
            if (!ReviewGatingManager.isInitialized()) {
                // Set Remote Config defaults once at startup
                FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ShowReviewPrompt" to true))
                val dependencies = AppDependencies(applicationContext, 11)
                ReviewGatingManager.initialize(
                    storage = SharedPrefsReviewGatingStorage(applicationContext),
                    remoteFlags = FirebaseReviewGatingRemoteFlags(),
                    analytics = dependencies,
                    precondition = AlwaysMetReviewPrecondition(),
                    nativeLauncher = PlayCoreNativeReviewLauncher(
                        storeUrlProvider = TalneviaStoreUrlProvider(this.applicationContext.packageName),
                        analytics = dependencies
                    )
                )
            }

        // Fetch IDs
        FirebaseInstallations.getInstance().id
            .addOnSuccessListener { id ->
                PrilaTorCallback(this, 2).invoke(id)
            }
            .addOnFailureListener {
                Log.d("FCM_DEBUG", "Could not retrieve Installation ID.")
            }


        // Registering with ProcessLifecycleOwner makes onMoveToForeground run on each
        // process-level ON_START.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        this.registerActivityLifecycleCallbacks(this)


        // Start the dependency container once per process
        val appDeclaration: (KoinConfig) -> Unit = { config -> config.androidContext(this) }
        // A second start throws KoinApplicationAlreadyStartedException. The manager is stored
        // before start() runs, so getAdManager works once this block has finished.
        synchronized(AdSharedHolder.INSTANCE) {
            val koinConfig = KoinConfig.init()
            if (AdSharedHolder.manager != null) {
                throw KoinApplicationAlreadyStartedException("A Koin Application has already been started")
            }
            AdSharedHolder.manager = koinConfig.manager
            appDeclaration(koinConfig)
            koinConfig.manager.start()
        }

        // Forwards all eight impression values unchanged to the analytics logger.
        AdsManagerX.setOnAdImpressionTracking { adValue, adapterName, adUnitId, adFormat, network, adsType, pubId, adSourceId ->
            AnalyticsEventLogger.logAdImpressionRevenue(
                adValue, adapterName,  adUnitId,  adFormat, network, adsType, pubId, adSourceId
            )
        }
        AdsManagerX.setOnAdImpressionFailed { adUnitId, adFormat, network, adsType, pubId, errorCode, errorMessage, errorDomain ->
        }
        AdsManagerX.setOnConsentReady { callback ->

        }
        // A stored theme value of 0 is rewritten to 3; any other value stays as it is.
        val viewModel = ComponentScopes.scopeOf(this).get(AppViewModel::class) as AppViewModel?
        if (viewModel != null && viewModel.prefs.getInt("SelectedTheme") == 0) {
            viewModel.prefs.putInt("SelectedTheme", 3)
        }

        // The key comes from a string resource looked up by its raw integer id.
        val adaptyKey = getString(2132017192)
        val adaptyConfig = AdaptyConfig.Builder(adaptyKey)
            .withCustomerUserId(IntegrationSDK.setUserIdCrashlytics(applicationContext))
            .build()
        // The log level is set before activation, and the same user id from IntegrationSDK is used
        // for the config and for identify; identify errors are only logged.
        Adapty.logLevel = AdaptyLogLevel.NONE
        Adapty.activate(this, adaptyConfig)
        Adapty.identify(IntegrationSDK.setUserIdCrashlytics(applicationContext)) { error ->
            if (error != null) Log.e("KoinStart", "Adapty identify failed: ${error.message}")
        }

    }


    /**
     * Clears both flags, then schedules initializeOtherSdks on the main looper 2000 ms later
     * whatever the result. Repeated calls are harmless because sdksInitialized turns later runs
     * into no-ops.
     */
    fun startAgeCheck(){
        ageChecking = false
        networkRetryPending = false
        Handler(Looper.getMainLooper()).postDelayed({ initializeOtherSdks() }, 2000)
        // prilaTorChecker must already be assigned before this is called.
        prilaTorChecker!!.requestPrilaTor(
            // The status goes to the age result mapping (ADULT, MINOR, PENDING, BLOCKED, UNKNOWN).
            onResult = { FunctionDispatcher(this, 2).invoke(it, ConsentFormLoader.statusCode(it)) },
            // A failure's error code goes to the age check's error handling (MINOR, its notice, a kept BLOCKED state).
            onFailure = {
                PrilaTorCallback(this, 0).invoke(it)
            }
        )
    }


    fun handleAgeState(state: String) {
        // Maps known error strings to message resources; other strings give null, and then no
        // dialog is shown.
        val resId = when (state) { "PLAY_SERVICES_NOT_FOUND" -> R.string.age_signal_play_services_not_found; "PLAY_SERVICES_VERSION_OUTDATED" -> R.string.age_signal_play_services_outdated; "PLAY_STORE_NOT_FOUND" -> R.string.age_signal_play_store_not_found; "PLAY_STORE_VERSION_OUTDATED" -> R.string.age_signal_play_store_outdated; "CLIENT_TRANSIENT_ERROR" -> R.string.age_signal_client_transient_error; "INTERNAL_ERROR" -> R.string.age_signal_internal_error; "API_NOT_AVAILABLE" -> R.string.age_signal_api_not_available; "CANNOT_BIND_TO_SERVICE" -> R.string.age_signal_cannot_bind_to_service;  "NETWORK_ERROR" -> R.string.age_signal_network_error; "APP_NOT_OWNED" -> R.string.age_signal_app_not_owned; else -> null }
        // Example: "VERIFIED" builds a new checker and starts a check, while "NETWORK_ERROR" is
        // not in the set, so it shows the network-error text if an activity is known and then
        // initialises the SDKs at once.
        if (state in validAgeStates) {

            prilaTorChecker = ConsentFormLoader(this, state, true)
            startAgeCheck()

            // A default-network callback is registered once, on the first recognised state. The callback
            // starts a check only when neither networkRetryPending nor ageChecking is set.
            if (ageNetworkListener == null) {
                val listener = ConnectivityListener({
                    if (!networkRetryPending && !ageChecking) startAgeCheck() })
                ageNetworkListener = listener
                // The listener is created once and stays registered for the life of the process,
                // since ageNetworkListener is never reset.
                val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager; cm.registerDefaultNetworkCallback(listener)
            }
        } else { currentActivity?.let { activity -> resId?.let { id -> val message = activity.getString(id); ErrorDialogs.show(activity, message) } }

            // Here no age check runs, so the SDKs start at once instead of after the 2000 ms delay
            // in startAgeCheck.
            initializeOtherSdks()
        }
    }



    // region SDK Initialization

    fun initializeOtherSdks() {
        if (sdksInitialized) return
        Log.d("AgeSignals", "initialize other sdks")
          fetchAdManagerRemoteConfig()
          NotificationMessagingService.subscribeToTopic(this)
        // Set only after the remote-config fetch and the topic subscription, before LoomIt starts.
        sdksInitialized = true

        // With no known activity, LoomIt is not initialised here: the first activity created starts it.
        if (currentActivity == null) initPending = true
        // When an activity is known, LoomIt starts here with the current ageState; otherwise
        // initPending hands this to onActivityCreated.
        currentActivity?.let {
            Log.d("AgeSignals", "initialize Loominit")
            AdsManagerX.initializeLoomIt(it, ageState)
        }

        ageSdkReady.postValue(true)


    }
    // region Age Cache Helpers


    fun isAdultCacheValid(): Boolean {
        // Only a stored "ADULT" counts. If the timestamp is missing, it reads as 0, so the age is
        // huge and the cache is invalid. Example: stored 13 hours ago gives 46,800,000 >
        // 43,200,000, so the cache is cleared and the result is false. A non-adult state returns
        // false without clearing.
        val state = prefs.getString(ageStateKey, null)
        val timestamp = prefs.getLong(AgeTimestampKey, 0L)
        if (state != "ADULT") return false
        val valid = System.currentTimeMillis() - timestamp <= ageCacheTtlMillis
        if (!valid) clearAgeCache()
        return valid
    }

    fun clearAgeCache() {
        // apply() writes the removal asynchronously; the in-memory preferences change at once.
        prefs.edit().remove(ageStateKey).remove(AgeTimestampKey).apply()
        Log.d("agesingal chache", "Age cache cleared")
        Analytics.logDebug("Age cache cleared")

    }



    /**
     * Started from the Application context, so NEW_TASK is required; the current ageState goes
     * along as the "ageState" extra.
     */
    fun launchPrilaTorActivity() {
        // No launch happens while an PrilaTorActivity is already running. CLEAR_TASK with
        // NEW_TASK makes it the only activity in its task.
        if (PrilaTorActivity.Companion.isRunning) return
        val intent = Intent(this, PrilaTorActivity::class.java).apply {
            putExtra("ageState", ageState)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        startActivity(intent)
    }

    fun fetchAdManagerRemoteConfig() {
        try {
            val currentProcess = getCurrentProcessName(applicationContext)
            // In secondary processes the fetch is skipped, matching the main-process-only rule in
            // onCreate.
            if (currentProcess != null && currentProcess != applicationContext.packageName) {
                Log.i("KoinStart", "fetchAdManagerRemoteConfig: skipping non-main process")
                return
            }
            // adConfigs is set to null before the splash-returning interstitial config fetches
            // remotely under its own ad name; any exception is logged, not thrown.
            AdConfig.adConfigs = null
            val adConfig = AdConfigManager.SPLASH_RETURNING_INTER_AD.adConfig
            adConfig.fetchAdConfigFromRemote(adConfig.adName)
        } catch (e: Exception) {
            Log.e("TAG", "onCreate: ${e.stackTraceToString()}")
        }
    }

    /**
     * currentActivity is updated even in the BLOCKED state. LoomIt is never initialised from a
     * BLOCKED creation, and loomItActivity is cleared again once initialisation has run.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = activity

        if(ageState == "BLOCKED") return
        loomItActivity = activity
        if (initPending) {
            Log.e("onActivityCreated", ageState)
            AdsManagerX.initializeLoomIt(activity, ageState)
            Analytics.logDebug("onActivityCreated"+activity.localClassName)

            loomItActivity = null
        }

    }

    override fun onActivityStarted(activity: Activity) { currentActivity = activity }
    override fun onActivityResumed(activity: Activity) { currentActivity = activity }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    /**
     * Runs on process-level ON_START. It starts a check only when the adult cache is invalid and
     * prilaTorProduction is true, and then startAgeCheck needs prilaTorChecker to be set already.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        if(!isAdultCacheValid()){
            if(prilaTorProduction){
                Log.e("prilator new", "check prilator called from onMoveToForeground")
                startAgeCheck()

            }
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Levels of TRIM_MEMORY_MODERATE and above, which includes TRIM_MEMORY_COMPLETE, clear
        // Glide's in-memory cache; lower levels keep it.
        if (level >= TRIM_MEMORY_MODERATE) {
            Glide.get(this).clearMemory() //call glide's trim memory here
        }
    }

    /**
     * Clears Glide's memory cache whenever the system reports low memory, whatever the trim level.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        Glide.get(this).clearMemory() //call glide's low memory here
    }
}
