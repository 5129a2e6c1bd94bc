package play

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import app.model2.PlayBucket
import app.player.AudioPlayerFragment2
import app.ui.SharedStateHolder
import app.ui.addFragmentWithTransition
import host.AppHost
import host.MediaStoreHost
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.ServiceReceiver
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.io.File
import java.nio.file.Files
import java.time.Duration

/**
 * The app started on a phone holding three 20-second tracks (Alpha, Bravo, Charlie). Until the main
 * screen runs, a track list's tap is what MainFragment.openPlayBucket does with the list: the queue
 * in SharedStateHolder, the service started at the tapped position and bound; the player opens as
 * MainFragmentAction 13 opens it. Android's part (creating the started service, handing the binder
 * to the connection) is Robolectric's service controller.
 */
class PlayerHost {
    val files: List<File>
    val activity: MainActivity
    lateinit var controller: ServiceController<FloatingLayoutService>
    val service: FloatingLayoutService get() = controller.get()

    init {
        val dir = Files.createTempDirectory("media").toFile()
        files = listOf("Alpha", "Bravo", "Charlie").map { File(dir, "$it.wav").also { f -> Wav.write(f, 20) } }
        MediaStoreHost.scan(dir)
        AppHost.grantPermissions()
        activity = AppHost.launch().get() as MainActivity
        AppHost.run(Duration.ofSeconds(2))
        keepJvm()
    }

    /** The list's tap on the track at [position]. */
    fun tap(position: Int): FloatingLayoutService {
        val queue = ArrayList(files.map {
            PlayBucket(title = it.nameWithoutExtension, songFrom = "Library", imagePath = it.path, favrtSong = false, songType = "audio")
        })
        synchronized(SharedStateHolder.lock) { SharedStateHolder.pending = queue }
        activity.settings.serviceState.postValue(true)
        val intent = Intent(activity, FloatingLayoutService::class.java).putExtra("audioPosition", position)
            .putExtra("receiver", ServiceReceiver(Handler(Looper.getMainLooper())))
        controller = Robolectric.buildService(FloatingLayoutService::class.java, intent).create().startCommand(0, 1)
        val bind = Intent(activity, FloatingLayoutService::class.java)
        shadowOf(activity.application).setComponentNameAndServiceForBindServiceForIntent(
            bind, ComponentName(activity, FloatingLayoutService::class.java), service.onBind(bind))
        activity.bindService(bind, activity.settings.downloadConnection, Context.BIND_AUTO_CREATE)
        AppHost.run(Duration.ofSeconds(1))
        return service
    }

    /** The player screen, opened over the main screen. */
    fun openPlayer(): AudioPlayerFragment2 {
        activity.binding?.config?.visibility = View.VISIBLE
        activity.addFragmentWithTransition(R.id.lyPlayerFragmentLarge, AudioPlayerFragment2(), true, "audioPlayer", "loadAudioPlayer")
        AppHost.run(Duration.ofSeconds(2))
        return activity.supportFragmentManager.findFragmentByTag("audioPlayer") as AudioPlayerFragment2
    }

    /** Android starting the service with the commands the app sent it (a media button, a widget). */
    fun deliverStartedService() {
        val app = shadowOf(activity.application)
        while (true) {
            val next = app.nextStartedService ?: return
            if (next.component?.className == FloatingLayoutService::class.java.name && next.action != null) {
                controller.withIntent(next).startCommand(0, 2)
            }
        }
    }

    fun run(millis: Long) {
        AppHost.run(Duration.ofMillis(millis))
        keepJvm()
    }

    /**
     * An exception on a background thread (the SDKs' offline work) is printed: on a phone the crash
     * reporters' handlers, installed during the start, would end the process, which here is the test JVM.
     */
    private fun keepJvm() {
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> println("uncaught on ${thread.name}: $e"); e.printStackTrace(System.out) }
        if (System.getSecurityManager() == null) System.setSecurityManager(CrashExitGuard())
    }

    /** Refuses the crash reporter's System.exit on a background thread's exception (printed), and only that. */
    @Suppress("DEPRECATION")
    private class CrashExitGuard : SecurityManager() {
        override fun checkPermission(perm: java.security.Permission?) {}
        override fun checkExit(status: Int) {
            val fromCrashHandler = Throwable().stackTrace.any { it.className.contains("UncaughtExceptionHandler") }
            if (fromCrashHandler) {
                println("crash reporter's exit($status) refused on ${Thread.currentThread().name}")
                throw SecurityException("exit")
            }
        }
    }
}
