package ads

import android.app.Activity
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.ads.holder.AdSharedHolder
import com.drabenex.xmediator.standin.XMediatorServerStandIn
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.hm.admanagerx.AdsManagerX
import host.AppHost
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** The app's start for the ads tests: online, the mediation server on this machine, Remote Config's answer set. */
object AdsStart {
    /** Android's runtime has a default handler for uncaught exceptions, which Crashlytics hands them on to; the host has none. */
    private val hostHandler = Thread.UncaughtExceptionHandler { thread, error ->
        System.err.println("Uncaught in ${thread.name}: $error")
    }

    /**
     * Starts the app as AppHost does with [remote] as what Remote Config serves; [remoteForInstall] adds the
     * values that name this install (its id is known once the app asked for it), as a console would.
     */
    fun launch(
        server: XMediatorServerStandIn,
        remote: Map<String, Any> = emptyMap(),
        remoteForInstall: (String) -> Map<String, Any> = { emptyMap() },
    ): Activity {
        System.setProperty(AdsManagerX.BASE_URL_PROPERTY, server.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remote)
        FirebaseInstallations.getInstance().id.addOnSuccessListener { id ->
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(remoteForInstall(id))
        }
        Thread.setDefaultUncaughtExceptionHandler(hostHandler)
        // The host would bind Firebase Sessions' service without a binder, and its client would throw.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.google.firebase.sessions.SessionLifecycleService"))
        AppHost.grantPermissions()
        return AppHost.launch().get()
    }

    /** Runs the main looper until [done] or [limit] has passed. */
    fun runUntil(limit: Duration = Duration.ofSeconds(30), done: () -> Boolean) {
        var left = limit.toMillis()
        while (!done() && left > 0) {
            AppHost.run(Duration.ofMillis(200))
            left -= 200
        }
    }

    /** The process ends: the next test's start begins a new container (KoinStart starts it once per process). */
    fun endProcess() {
        GlobalContext.stopKoin()
        AdSharedHolder.manager = null
        KoinStart.ageState = "MINOR"
        KoinStart.testerInstall = false
        KoinStart.prilaTorProduction = false
        KoinStart.signal = null
        // Remote Config's answer is the stand-in's values, which outlive the test.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(
            "tester_installs" to "[]", "testing_signals" to "{}", "production_age_signal" to false, "ad_configs" to "[]"))
    }
}
