package ui

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import host.AppHost
import java.io.File
import java.time.Duration

/**
 * The app started as AppHost starts it, with LibraryMedia in the media store, for a returning user: the
 * splash moves on to the main screen by itself.
 */
class MainScreen {
    val activity: FragmentActivity
    val root: View get() = activity.window.decorView

    init {
        if (System.getenv("UI_LOG") != null) org.robolectric.shadows.ShadowLog.stream = System.out
        LibraryMedia.scan(File("target/ui-media"))
        AppHost.returningUser()
        AppHost.grantPermissions()
        activity = AppHost.launch().get() as FragmentActivity
        // A returning user's splash moves on to the main screen by itself.
        var waited = 0
        while (AppHost.fragments(activity).none { it.trim() == "MainFragment" } && waited++ < 20) run()
        run(2)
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
