package host

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ads.holder.AdSharedHolder
import app.ui.PrefsStore
import com.drabenex.xmediator.standin.XMediatorServerStandIn
import com.talnevia.elysiumsdk.standin.ConfigApiServer
import java.io.File
import java.time.Duration
import musicplayer.hdvideoplayer.backgroundmusic.R
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Starts the app as Android does (KoinStart, then the launcher activity) and reads what it shows. */
object AppHost {
    /** The mediation SDK's server, on this machine (stubs/): its answers name a network that never fills. */
    val adServer get() = server ?: defaultServer
    private val defaultServer by lazy { XMediatorServerStandIn("com.drabenex.xmediator.mediation.unity.XMediatorUnityMediationNetwork") }

    /** Another server stand-in for launch() to point the SDK at (null: the default one above). */
    var server: XMediatorServerStandIn? = null

    /** The integration config API's and user sync's stand-in (stubs/), on this machine; launch() points the app at it. */
    val configServer by lazy { ConfigApiServer.start() }

    /** The user's answer to the media and notification permission prompts: allowed. */
    fun grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS
        )
    }

    /** The fragments whose views were made since the last launch, in order. */
    val shown = ArrayList<String>()

    /** Launches the activity the manifest names as launcher, with the launcher intent, as the home screen does. */
    @Suppress("UNCHECKED_CAST")
    fun launch(intent: Intent? = null): ActivityController<out Activity> {
        System.setProperty("xmediator.base.url", adServer.baseUrl())
        System.setProperty(ConfigApiServer.PROPERTY, configServer.url)
        System.setProperty(ConfigApiServer.SYNC_PROPERTY, configServer.url)
        val app = RuntimeEnvironment.getApplication()
        bindSessionService(app)
        // The phone is online: its active network (Wi-Fi) has internet.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(internet).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        val launch = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Class.forName(launch.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(activity, launch)
        shown.clear()
        (controller.get() as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, state: Bundle?) {
                    shown += f.javaClass.simpleName
                }
            }, true)
        return controller.setup()
    }

    /**
     * Firebase Sessions binds its own lifecycle service. Android hands the bound service's binder back; Robolectric
     * hands none unless it is given one, and the null messenger's crash would end the process.
     */
    @Suppress("UNCHECKED_CAST")
    private fun bindSessionService(app: Application) {
        val service = Class.forName("com.google.firebase.sessions.SessionLifecycleService") as Class<Service>
        val intent = Intent(app, service)
        val binder = Robolectric.buildService(service, intent).create().get().onBind(intent)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, service), binder)
        // A binding made before this (at the application's start) gets the binder now.
        shadowOf(app).boundServiceConnections.filter { it.javaClass.name.startsWith("com.google.firebase.sessions") }
            .forEach { it.onServiceConnected(ComponentName(app, service), binder) }
    }

    /**
     * Ends the app's process state after a test that started KoinStart: Android starts the application once per
     * process, while Robolectric starts it again for each test in this JVM. Call it from every such test's @After.
     */
    fun stop() {
        GlobalContext.stopKoin()
        AdSharedHolder.manager = null
        PrefsStore.instance = null
    }

    /** A user who has been through the first run: onboarding seen, language chosen (the app's own preferences). */
    fun returningUser() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("startFirstTime", true).putBoolean("onboardingSeen", true).putBoolean("languageSelection", true).commit()
    }

    /**
     * Launches the app and goes to its main screen as a new user does: the splash moves on to the onboarding pages
     * (each page's button), the rating prompt is declined, the paywall is closed unpaid, the language is confirmed.
     * [onScreen] is handed each screen's own root view on the way (onboarding page, rating prompt, paywall, language);
     * [tap] is how each button is pressed.
     */
    fun toMain(tap: (View) -> Unit = { it.performClick() }, onScreen: (String, View) -> Unit = { _, _ -> }): FragmentActivity {
        grantPermissions()
        val activity = launch().get() as FragmentActivity
        run(Duration.ofSeconds(4))
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        repeat(3) {
            val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
            onScreen("onboarding", page)
            tap(page.findViewById(R.id.action))
            run(Duration.ofSeconds(1))
        }
        // The rating prompt shows when its policy says so (not after an earlier answer in this process).
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
            ?.also { onScreen("rating", it.window!!.decorView) }
            ?.getButton(DialogInterface.BUTTON_NEGATIVE)?.let(tap)
        run(Duration.ofSeconds(2))
        val shown = { (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last()).requireView() }
        onScreen("paywall", shown())
        tap(activity.findViewById(R.id.image_view_81f)) // the paywall's close button
        run(Duration.ofSeconds(2))
        onScreen("language", shown())
        tap(activity.findViewById(R.id.image_view)) // the language screen's done button
        run(Duration.ofSeconds(3))
        return activity
    }

    /** Keeps the main looper running for [duration], letting background threads post back to it. */
    fun run(duration: Duration) {
        val looper = shadowOf(Looper.getMainLooper())
        var left = duration.toMillis()
        // Real time passes too, so the app's timers on their own threads (the splash check) keep pace.
        while (left > 0) {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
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
