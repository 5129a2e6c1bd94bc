package xm

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.hm.admanagerx.AdsManagerX
import host.AppHost
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The app started as Android starts it, with the mediation SDK pointed at the local server stand-in
 * (AppHost.adServer: one network, Unity's adapter on its stand-in SDK, which never fills). The SDK is
 * one per process, as on a phone: the first test that starts the app starts it, later ones find it started.
 */
object SdkHost {
    val server get() = AppHost.adServer

    /** Launches the app and waits (at most 60 s) until the SDK's start has answered the app. */
    fun startApp(): FragmentActivity {
        AppHost.grantPermissions()
        val activity = AppHost.launch().get() as FragmentActivity
        runUntil(60) { AdsManagerX.isXMediatorInitialized() }
        return activity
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
        return start(checkNotNull(shadowOf(from).nextStartedActivity) { "$id started nothing" })
    }

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { AppHost.run(Duration.ofSeconds(2)) }
    }
}
