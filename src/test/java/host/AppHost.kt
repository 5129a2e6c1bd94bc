package host

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/** Starts the app as Android does (KoinStart, then the launcher activity) and reads what it shows. */
object AppHost {
    /** The user's answer to the media and notification permission prompts: allowed. */
    fun grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS
        )
    }

    /** Launches the activity the manifest names as launcher, with the launcher intent, as the home screen does. */
    @Suppress("UNCHECKED_CAST")
    fun launch(intent: Intent? = null): ActivityController<out Activity> {
        val app = RuntimeEnvironment.getApplication()
        val launch = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Class.forName(launch.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(activity, launch).setup()
    }

    /** Keeps the main looper running for [duration], letting background threads post back to it. */
    fun run(duration: Duration) {
        val looper = shadowOf(Looper.getMainLooper())
        var left = duration.toMillis()
        while (left > 0) {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
            left -= 100
        }
        looper.idle()
    }

    /** The fragments that are added, depth first, with their nesting. */
    fun fragments(activity: FragmentActivity): List<String> {
        val out = ArrayList<String>()
        fun walk(list: List<Fragment>, depth: Int) {
            for (f in list) {
                out += "  ".repeat(depth) + f.javaClass.simpleName + (if (f.isVisible) "" else " (hidden)")
                walk(f.childFragmentManager.fragments, depth + 1)
            }
        }
        walk(activity.supportFragmentManager.fragments, 0)
        return out
    }

    /** The texts that are shown on screen now (the views and all their parents visible). */
    fun visibleTexts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    /** Draws the activity's window into a PNG file. */
    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
