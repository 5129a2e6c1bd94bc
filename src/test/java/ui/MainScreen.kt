package ui

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import host.AppHost
import musicplayer.hdvideoplayer.backgroundmusic.R
import java.io.File
import java.time.Duration

/**
 * The app started as AppHost starts it, with LibraryMedia in the media store, on its main screen: the
 * returning user's step from the splash (action_splashFr_to_mainFragment, MainActivityRunnable case 0).
 */
class MainScreen {
    val activity: FragmentActivity
    val root: View get() = activity.window.decorView

    init {
        if (System.getenv("UI_LOG") != null) org.robolectric.shadows.ShadowLog.stream = System.out
        // Background threads of other parts still fail after the start (Firebase sessions' messenger under
        // Robolectric, the mediation SDK's app-visibility observer off the main thread); Crashlytics' handler
        // (installed when the application starts) would end the test JVM. They are printed here and the screens' checks go on.
        Thread.setDefaultUncaughtExceptionHandler { t, e -> println("Uncaught in ${t.name}: $e") }
        LibraryMedia.scan(File("target/ui-media"))
        AppHost.grantPermissions()
        activity = AppHost.launch().get() as FragmentActivity
        AppHost.run(Duration.ofSeconds(1))
        activity.findNavController(R.id.nav_host_fragment).navigate(R.id.action_splashFr_to_mainFragment)
        AppHost.run(Duration.ofSeconds(2))
    }

    fun run(seconds: Long = 1) = AppHost.run(Duration.ofSeconds(seconds))

    /** Taps the view, then lets the app answer. */
    fun tap(view: View, seconds: Long = 1) {
        view.performClick()
        run(seconds)
    }

    fun tap(id: Int, seconds: Long = 1) = tap(root.findViewById<View>(id), seconds)

    /** The shown views with this id, in layout order. */
    fun all(id: Int, from: View = root): List<View> {
        val out = ArrayList<View>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v.id == id) out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(from)
        return out
    }

    /** The added fragment of this class, searched depth first. */
    fun fragment(name: String): androidx.fragment.app.Fragment {
        fun find(list: List<androidx.fragment.app.Fragment>): androidx.fragment.app.Fragment? {
            for (f in list) {
                if (f.javaClass.simpleName == name) return f
                find(f.childFragmentManager.fragments)?.let { return it }
            }
            return null
        }
        return find(activity.supportFragmentManager.fragments) ?: error("$name is not shown: " + AppHost.fragments(activity))
    }

    fun texts(): List<String> = AppHost.visibleTexts(activity)

    /** The texts shown inside the fragment of this class that is on screen. */
    fun texts(fragment: String): List<String> {
        val f = fragment(fragment)
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is android.widget.TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(f.requireView())
        return out
    }
}
