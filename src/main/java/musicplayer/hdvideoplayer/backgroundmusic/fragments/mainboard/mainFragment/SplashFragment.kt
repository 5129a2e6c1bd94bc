/*
 * Runs the splash screen. Before inflating, it applies a saved language code and sends a media
 * scanner broadcast, then checks the layout's views and wraps several of them in an AdManager.
 * After the view is created, it copies the first-session flag from preferences into KoinStart,
 * requests the Adapty profile, and starts an IO coroutine that waits for audio permission before
 * loading the library. Observers on loadingData, themeData and errorData feed
 * SplashFragmentCallback and MarginUpdater, and the AdManager button is wired to ClickDispatcher.
 * onResume starts its own SplashFragmentCallback at most once per fragment instance.
 */
package musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.main.callbacks.SplashFragmentCallback
import com.adapty.Adapty
import com.airbnb.lottie.LottieAnimationView
import app.core.AppComponent
import app.core.ClickDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.library.MainViewModel
import app.callbacks.MarginUpdater
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.backend.TaskHandler
import app.ui.hasAudioPermission
import kotlinx.coroutines.delay
import app.text.LocaleUtils
import app.ui.applyImmersiveUi
import app.ui.runWhenAttached
import views.AdManager
import java.util.Locale

class SplashFragment : Fragment() {
    /**
     * Set on the first onResume, so later resumes, such as returning from another screen, do not
     * repeat the resume callback.
     */
    var resumeHandled = false



    val viewModel: MainViewModel by activityViewModel()
    /**
     * Both delegates ask the activity for MainViewModel with no qualifier, so they resolve to the
     * same instance.
     */
    val appViewModel : MainViewModel by activityViewModel()

    var isPremium = false

    /** Set by the Adapty profile check (app.backend.TaskHandler) when any purchase is active. */
    var isPurchased = false

    var adManager: AdManager? = null

    var isActivityReady = false


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set in onAttach so the view model already holds this value before onCreateView or any
        // observer runs.
        viewModel.isListView = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // An empty code means no language was saved, so the current locale is left as it is.
        if (viewModel.getLanguageCode() != "") {
            val locale = Locale(viewModel.getLanguageCode())
            LocaleUtils.setLocale(locale, activity?.applicationContext)
        }

        // Sent without a data URI.
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        requireActivity().sendBroadcast(intent)

        val view = inflater.inflate(2131558438, container, false)

        // Looks up a required child view, failing with the resource name of the first missing id
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        requireChild<AppCompatImageView>(2131361968)
        val button = requireChild<Button>(2131362124)
        val textView = requireChild<TextView>(2131362312)
        requireChild<ImageView>(2131362678)
        requireChild<LottieAnimationView>(2131362878)
        val adView = requireChild<View>(2131363309)
        val layout = view as ConstraintLayout
        requireChild<TextView>(2131363990)
        requireChild<TextView>(2131364053)

        // The root layout is passed twice, along with the button, text view and ad view. rootView
        // and button are read back from this object in onViewCreated.
        adManager = AdManager(layout, button, textView, adView, layout, 5)
        return layout
    }






    override fun onResume() {
        super.onResume()

        if (resumeHandled) return
        resumeHandled = true

        // The flag is set before this check, so the first resume uses it up even if the activity
        // is gone.
        activity ?: return

        runWhenAttached(SplashFragmentCallback(this, 0))
    }
    /** Waits until the host activity may read the media library (the user has allowed it). */
    suspend fun waitForResources() {
        // Polls every 200 ms, for example about 5 checks per second until permission is granted.
        // delay is cancellable, so the loop ends when lifecycleScope is cancelled.
        while (activity?.hasAudioPermission() != true) delay(200)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().applyImmersiveUi(2)
        // Must run before the IS_FIRST_SESSION check further down and before the language screen
        // reads the flag.
        KoinStart.IS_FIRST_SESSION = viewModel.repository.prefs.getBoolean("startFirstTime")
        Adapty.getProfile(TaskHandler(this, 8))
        Log.e("TAG", "IS_FIRST_SESSION-Splash: ${KoinStart.IS_FIRST_SESSION} hi : ${viewModel.repository.prefs.getBoolean("startFirstTime")}")

        // Uses the fragment's lifecycleScope rather than the view's, so library loading continues
        // until the fragment itself is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {

            waitForResources()

            activity?.let { viewModel.loadLibrary(it) }
            Log.e("BLANK_SCREEN_1", "launched complete")
        }


        viewModel.loadingData.observe(
            viewLifecycleOwner,
            Observer(SplashFragmentCallback(this, 1)))


        viewModel.themeData.observe(viewLifecycleOwner, Observer(
            SplashFragmentCallback(this, 3)))


        Log.e("CHECK_PREMIUM", "getBoolean - ${viewModel.repository.prefs.getBoolean("is_premium")}")
        Log.e("CHECK_PREMIUM", "isPremium - $isPremium")

        Analytics.instance.logEvent("splash_Shown")
        AppComponent.logError()


        // Null if adManager is null or the root's layout params are not
        // ConstraintLayout.LayoutParams; MarginUpdater receives that possibly null value.
        val params = adManager?.let { (it.rootView as View).layoutParams } as? ConstraintLayout.LayoutParams

        viewModel.errorData.observe(viewLifecycleOwner,Observer(
            MarginUpdater(params,view, 10)))



        if (!KoinStart.IS_FIRST_SESSION) {
            // SPLASH SCREEN
            Analytics.instance.logEvent("fo_splash_act_shown")
            AppComponent.logError()
        }



        // Button click
        adManager?.let { (it.button as Button).setOnClickListener(ClickDispatcher(this, 12)) }

        // Deferred until attachment, like the resume callback, but registered on every view
        // creation.
        runWhenAttached(SplashFragmentCallback(this, 2))

    }



}
