package xm

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.drabenex.xmediator.standin.XMediatorServerStandIn
import com.hm.admanagerx.AdsManagerX
import app.ads.holder.AdSharedHolder
import host.AppHost
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The app started as Android starts it, with the mediation SDK pointed at the local server stand-in
 * (one network: Unity's adapter on its stand-in SDK, which never fills). The SDK is one per process,
 * as on a phone: the first test that starts the app starts it, later ones find it started.
 */
object SdkHost {
    // The ids are those the Unity adapter test starts its network with: the network starts once per process.
    const val NETWORK = "com.drabenex.xmediator.mediation.unity.XMediatorUnityMediationNetwork"

    val server: XMediatorServerStandIn by lazy {
        XMediatorServerStandIn(NETWORK, """{"game_id":"game","placement_id":"placement"}""")
            .also { System.setProperty(AdsManagerX.BASE_URL_PROPERTY, it.baseUrl()) }
    }

    /** Launches the app and waits (at most 60 s) until the SDK's start has answered the app. */
    fun startApp(): FragmentActivity {
        server
        keepFirebaseSessionsQuiet()
        AppHost.grantPermissions()
        val activity = AppHost.launch().get() as FragmentActivity
        var left = 600
        while (!AdsManagerX.isXMediatorInitialized() && left-- > 0) AppHost.run(Duration.ofMillis(100))
        return activity
    }

    /** Ends the test's process for the app: the container KoinStart started (once per process) goes with it. */
    fun endProcess() {
        AdSharedHolder.manager = null
        stopKoin()
    }

    /** Runs the main looper until [done] holds (at most [seconds]). */
    fun runUntil(seconds: Int, done: () -> Boolean) {
        var left = seconds * 10
        while (!done() && left-- > 0) AppHost.run(Duration.ofMillis(100))
    }

    /** Clicks the view named [id] on [from] and brings up the activity that the click started, as Android would. */
    fun open(from: Activity, id: String): Activity {
        from.findViewById<View>(from.resources.getIdentifier(id, "id", from.packageName)).performClick()
        AppHost.run(Duration.ofMillis(500))
        val intent = checkNotNull(shadowOf(from).nextStartedActivity) { "$id started nothing" }
        return start(intent)
    }

    @Suppress("UNCHECKED_CAST")
    fun start(intent: android.content.Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { AppHost.run(Duration.ofSeconds(2)) }
    }

    /**
     * Firebase Sessions binds its lifecycle service when the app is created and sends it each activity
     * change; the host runs no such service, so the binding has no messenger and each send fails on a
     * Firebase thread, where Crashlytics would end the test JVM. Those failures are dropped; any other
     * uncaught exception goes on as before.
     */
    private fun keepFirebaseSessionsQuiet() {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            val fromSessions = generateSequence(error) { it.cause }.any { e -> e.stackTrace.any { it.className.startsWith("com.google.firebase.sessions.") } }
            if (!fromSessions) previous?.uncaughtException(thread, error)
        }
    }
}
