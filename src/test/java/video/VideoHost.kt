package video

import android.app.Activity
import android.app.Service
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import host.AppHost
import host.MediaStoreHost
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

/** The video jobs' host steps: two videos on the phone, another app's VIEW intent, the services Android starts. */
object VideoHost {
    /** Two video files in a Movies folder, scanned into the media store; their content uris. */
    fun twoVideos(dir: File): List<Uri> {
        File(dir, "first.mp4").writeBytes(ByteArray(4096))
        File(dir, "second.mp4").writeBytes(ByteArray(4096))
        AppHost.grantPermissions()
        // The test JVM is not the app's process: a background thread's uncaught exception (Firebase Sessions'
        // service messenger, which Robolectric does not bind; the mediation SDK's visibility flow off the main
        // thread) is printed, and Crashlytics' handler does not end the JVM with the other tests.
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in $thread: $e") }
        val uris = MediaStoreHost.scan(dir)
        // The files hold no real frames: the phone's scanner and player take them as one-minute videos.
        for (file in dir.listFiles()!!) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.path), ShadowMediaPlayer.MediaInfo(60_000, 0))
        }
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        for (uri in uris) resolver.update(uri, ContentValues().apply { put("duration", 60_000L) }, null, null)
        return uris
    }

    /** The VIEW intent another app sends for [uri], addressed to the activity Android resolves it to. */
    fun viewIntent(uri: Uri): Intent {
        val app = RuntimeEnvironment.getApplication()
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/mp4")
        val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo
        return view.setClassName(app, target.name)
    }

    /** Opens [uri] from another app: Android launches the activity that the manifest's filter names. */
    fun openFromAnotherApp(uri: Uri): ActivityController<out Activity> = AppHost.launch(viewIntent(uri))

    /** The next start request for [cls] that the app made, or null. */
    fun nextStart(cls: Class<out Service>): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent = app.nextStartedService
        while (intent != null && intent.component?.className != cls.name) intent = app.nextStartedService
        return intent
    }

    /**
     * After a test, as when the app's process ends: its Koin container is stopped and forgotten (the next test's
     * KoinStart starts one again in the same sandbox) and so is the floating window the service keeps in its companion.
     */
    fun end() {
        org.koin.core.context.GlobalContext.stopKoin()
        app.ads.holder.AdSharedHolder.manager = null
        CastDevice.reset()
        musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer.FloatingVideoPlayerService.mFloatingView = null
    }

    /** Runs the service the app asked to start, as Android would: created, then given the start command. */
    fun <T : Service> runService(cls: Class<T>, intent: Intent): T =
        Robolectric.buildService(cls, intent).create().startCommand(0, 1).get()
}
