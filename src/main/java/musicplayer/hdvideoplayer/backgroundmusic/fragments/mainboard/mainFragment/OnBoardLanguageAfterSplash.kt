/*
 * Shows a language-selection onboarding screen. It inflates the layout and checks that each
 * expected child view is present, then wraps the views it uses in a ThumbnailItemBinding stored in
 * binding. Once the view exists, it logs analytics events, plus extra ones when
 * KoinStart.IS_FIRST_SESSION is false, and hands the binding to LanguageScreenSetup. It does this
 * once after the fragment is attached and again for every themeData update. navigateForward logs
 * the move, optionally applies the locale, persists the languageSelection flag and navigates on.
 * State used by the screen is kept in the public fields, such as selectedLanguage,
 * languagesAdapter, tintList and languageList.
 */
package musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment

import analytics.Analytics
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ThumbnailItemBinding
import app.main.callbacks.LanguageScreenSetup
import app.main.callbacks.LocaleApplier
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import musicplayer.hdvideoplayer.backgroundmusic.R
import app.core.AppComponent
import app.library.MainViewModel
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.adapter.LanguagesAdapter
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.ui.runWhenAttached
import java.util.ArrayList

@Suppress("DEPRECATION")
class OnBoardLanguageAfterSplash : Fragment() {


    var selectedLanguage = "Default"
    /**
     * Null until onCreateView assigns it; onViewCreated skips all setup while it is null.
     */
    var binding: ThumbnailItemBinding? = null

    /**
     * Resolved from the host activity's scope, so other fragments of the same activity share this
     * MainViewModel instance.
     */
    val viewModel: MainViewModel by activityViewModel()
    val languagesAdapter = LanguagesAdapter()
    var tintList: ColorStateList? = null

    val languageList: ArrayList<Any> = ArrayList()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        val view = inflater.inflate(2131558620, container, false)

        // Looks up a required child view, failing with the resource name of the first missing id
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup throws on a missing id, so a layout that lacks any of these views fails here
        // at inflation, not later. Only the values kept in locals reach the binding; the other
        // calls exist purely as presence checks.
        val button = requireChild<Button>(2131361907)
        requireChild<ImageView>(2131361909)
        requireChild<TextView>(2131361912)
        requireChild<AppCompatButton>(2131361914)
        requireChild<TextView>(2131361919)
        requireChild<ImageView>(2131361921)
        requireChild<MediaView>(2131361928)
        requireChild<com.yandex.mobile.ads.nativeads.MediaView>(2131361894)
        requireChild<NativeAdView>(2131361896)
        requireChild<TextView>(R.id.age)
        requireChild<ImageView>(2131362065)
        requireChild<CardView>(2131362187)
        requireChild<CardView>(2131362190)
        requireChild<TextView>(R.id.domain)
        requireChild<ImageView>(R.id.favicon)
        requireChild<ImageView>(R.id.feedback)
        requireChild<TextView>(2131362874)
        val cardView = requireChild<CardView>(2131362875)
        requireChild<com.yandex.mobile.ads.nativeads.NativeAdView>(2131363291)
        requireChild<TextView>(R.id.price)
        requireChild<TextView>(2131363508)
        requireChild<ConstraintLayout>(2131363532)
        // The root must be a ConstraintLayout for this cast to succeed; the same root is passed
        // twice to the binding constructor.
        val layout = view as ConstraintLayout
        val recyclerView = requireChild<RecyclerView>(2131363568)
        val imageView = requireChild<ImageView>(2131363622)
        requireChild<TextView>(R.id.sponsored)
        requireChild<TextView>(2131363755)
        requireChild<ConstraintLayout>(2131364112)
        val firstView = requireChild<View>(2131364124)
        val secondView = requireChild<View>(2131364135)
        requireChild<TextView>(R.id.warning)
        requireChild<TextView>(2131364181)
        requireChild<TextView>(2131364182)
        requireChild<TextView>(2131364186)

        binding = ThumbnailItemBinding(
            layout, button, cardView, layout, recyclerView, imageView, firstView, secondView
        )
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e("TAG", "IS_FIRST_SESSION-launguage: ${KoinStart.IS_FIRST_SESSION}")
        Analytics.instance.logEvent("language_sc_shown")
        AppComponent.logError()
        // Extra events are logged only when the session is not flagged as the first one; the flag
        // is set by SplashFragment from preferences.
        if (!KoinStart.IS_FIRST_SESSION) {
            Analytics.instance.logEvent("fo_lang_activity_shown")
            AppComponent.logError()
        }


        // The binding is captured once here, and the setup is deferred through runWhenAttached
        // until the fragment is attached.
        binding?.let { currentBinding ->
            runWhenAttached(LanguageScreenSetup(currentBinding, this))

            binding?.let {
                // Observing with viewLifecycleOwner removes the observer when the view is
                // destroyed, so theme updates never reach a stale binding.
                viewModel.themeData.observe(viewLifecycleOwner, Observer(LanguageScreenSetup(this, it)))
            }
        }
    }

    /**
     * When allowRecreate is false, the LocaleApplier step is skipped and only the flag write and
     * navigation run.
     */
    fun navigateForward(allowRecreate: Boolean) {
        try {
            Analytics.instance.logEvent("lang_selection_moved")
            AppComponent.logError()


            if (allowRecreate) {
                runWhenAttached(LocaleApplier(this, 0))
            }


            // The flag is written before navigating, so it stays stored even if the navigation
            // call below throws.
            viewModel.repository.prefs.putBoolean("languageSelection", true)


            // Any exception from the steps above is caught and dropped, so a failed navigation
            // leaves the user on this screen with no error shown.
            findNavController().navigate(2131361872)

        } catch (e: Exception) {
        }

    }

}
