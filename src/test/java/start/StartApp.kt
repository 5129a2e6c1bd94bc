package start

import host.AppHost
import host.MediaStoreHost
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * README's start command: the program as Android starts it, inside Robolectric. The media files of
 * -Dstart.media go into the media store first; the main looper then runs for -Dstart.seconds; last it
 * prints the activity, its fragments and the texts on screen, and saves a screenshot (-Dstart.screenshot).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = host.Layout.PHONE)
class StartApp {
    @Test
    fun start() {
        val media = System.getProperty("start.media")?.takeIf { it.isNotBlank() }?.let(::File)
        val scanned = MediaStoreHost.scan(media)
        AppHost.grantPermissions()
        val controller = AppHost.launch()
        AppHost.run(Duration.ofSeconds((System.getProperty("start.seconds") ?: "10").toLong()))
        val activity = controller.get()
        val shot = File(System.getProperty("start.screenshot") ?: "target/start.png")
        AppHost.screenshot(activity, shot)
        println("== media store: ${scanned.size} files from ${media ?: "(none)"}")
        println("== activity: ${activity.javaClass.name}")
        println("== fragments:")
        (activity as? androidx.fragment.app.FragmentActivity)?.let { a -> AppHost.fragments(a).forEach { println("  $it") } }
        println("== visible texts:")
        AppHost.visibleTexts(activity).forEach { println("  $it") }
        println("== screenshot: ${shot.absolutePath}")
    }
}
