package ads

import android.app.Activity
import com.google.android.gms.tasks.Tasks
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import host.AppHost
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import java.time.Duration
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The app's start for the ads tests as AppHost makes it, with Remote Config's answer set. */
object AdsStart {
    /**
     * Starts the app as AppHost does with [remote] as what Remote Config serves; [remoteForInstall] adds the
     * values that name this install (its id is known once the app asked for it), as a console would.
     */
    fun launch(
        remote: Map<String, Any> = emptyMap(),
        remoteForInstall: (String) -> Map<String, Any> = { emptyMap() },
    ): Activity {
        // The install's id, as a console shows it (asked off the main thread, as a blocking call must be).
        val id = Executors.newSingleThreadExecutor().submit<String> {
            Tasks.await(FirebaseInstallations.getInstance().id, 10, TimeUnit.SECONDS)
        }.get()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remote + remoteForInstall(id))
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

    /** The process ends (AppHost.stop) with the age gate's and Remote Config's state, which outlive the test here. */
    fun endProcess() {
        AppHost.stop()
        KoinStart.ageState = "MINOR"
        KoinStart.testerInstall = false
        KoinStart.prilaTorProduction = false
        KoinStart.signal = null
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(
            "tester_installs" to "[]", "testing_signals" to "{}", "production_age_signal" to false, "ad_configs" to "[]",
            "in_app_update_release" to "", "show_premium_on_splash_release" to "", "ads_1_2_42_release" to ""))
    }
}
