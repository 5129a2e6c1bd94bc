package video

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import java.time.Duration
import host.AppHost
import host.MediaStoreHost
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/** The video jobs' host steps: two videos on the phone, another app's VIEW intent, the services Android starts. */
object VideoHost {
    /** Two one-minute video files (Mp4File) in a Movies folder, scanned into the media store; their content uris. */
    fun twoVideos(dir: File): List<Uri> {
        Mp4File.write(File(dir, "first.mp4"))
        Mp4File.write(File(dir, "second.mp4"))
        AppHost.grantPermissions()
        // The JVM has no default handler for uncaught exceptions (a phone's process has one), so Crashlytics'
        // handler would end the JVM, with the other tests, on a background thread's error; such errors are printed.
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in $thread: $e") }
        // The phone's scanner reads each one's length from its header, and its MediaPlayer (the floating window's
        // VideoView) takes them as one-minute videos.
        return MediaStoreHost.scan(dir)
    }

    /** From the app's start to its main screen (AppHost.toMain), then the videos tab. */
    fun toVideos(): MainActivity {
        val activity = AppHost.toMain() as MainActivity
        activity.mainFragment!!.binding!!.songList.parentLayout.performClick() // the bottom bar's videos tab
        AppHost.run(Duration.ofSeconds(2))
        return activity
    }

    /** Taps row [position] of the videos tab's list; the name the row shows. */
    fun tapVideo(activity: MainActivity, position: Int): String {
        val list = activity.mainFragment!!.containerFragment!!.videoFragment!!.binding!!.recyclerView as RecyclerView
        // The list fills from the media store off the main thread.
        repeat(20) { if ((list.adapter?.itemCount ?: 0) <= position) AppHost.run(Duration.ofMillis(500)) }
        list.scrollToPosition(position)
        list.requestLayout()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        row.findViewById<View>(R.id.cl_device_video_item).performClick()
        AppHost.run(Duration.ofSeconds(2))
        return row.findViewById<TextView>(R.id.tv_videoName).text.toString()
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

    /** After a test: the app's process state ends (AppHost.stop), with the floating window, the media server and the cast device. */
    fun end() {
        // The media server the cast device reads from (a Koin single) stops with the app's process.
        org.koin.core.context.GlobalContext.getOrNull()?.getOrNull<app.ui.MediaHttpServer>()?.stop()
        AppHost.stop()
        musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer.FloatingVideoPlayerService.mFloatingView = null
        CastDevice.reset()
    }

    /** Runs the service the app asked to start, as Android would: created, then given the start command. */
    fun <T : Service> runService(cls: Class<T>, intent: Intent): T =
        Robolectric.buildService(cls, intent).create().startCommand(0, 1).get()
}
