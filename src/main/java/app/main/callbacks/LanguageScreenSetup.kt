/*
 * Wires up the onboarding language screen. Mode 0, with the MainActivity as argument, subscribes
 * two LiveData streams to MarginUpdater so their integers become layout margins. It then picks the
 * starting language code, gives the list a single-column grid and the fragment's adapter, and
 * registers click, back-press and item-touch handlers. Mode 1 takes a nullable theme value and
 * hands LanguageAdCallback to the fragment's runWhenAttached. Observers and the back callback are
 * tied to viewLifecycleOwner, so they are dropped when the fragment's view is destroyed.
 */
package app.main.callbacks

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.ImageView
import app.binding.ThumbnailItemBinding
import app.core.AppComponent
import app.core.ClickDispatcher
import app.ui.RecyclerTouchListener
import app.ui.runWhenAttached
import app.activity.LiveDataObserver2
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.OnBoardLanguageAfterSplash
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/**
 * The two constructors take the same two types in swapped order, and that order alone selects the
 * mode.
 */
class LanguageScreenSetup : (Any?) -> Unit {
    val mode: Int
    val binding: ThumbnailItemBinding
    val fragment: OnBoardLanguageAfterSplash

    // Mode 0: sets up the language screen for the given activity
    constructor(binding: ThumbnailItemBinding, fragment: OnBoardLanguageAfterSplash) {
        mode = 0
        this.binding = binding
        this.fragment = fragment
    }

    // Mode 1: applies the given theme value once the fragment is attached
    constructor(fragment: OnBoardLanguageAfterSplash, binding: ThumbnailItemBinding) {
        mode = 1
        this.fragment = fragment
        this.binding = binding
    }

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                // The activity gives the layout manager and touch listener their context and
                // provides the back-press dispatcher.
                val activity = p1 as MainActivity
                val views = binding
                val card = views.rightIcon as CardView
                val rvLanguages = views.bottomIcon as RecyclerView
                // Both layout-param objects are captured here and changed later by MarginUpdater,
                // which then asks the fragment's view to lay out again.
                val params = card.layoutParams as ConstraintLayout.LayoutParams
                val titleParams = views.titleText.layoutParams as ConstraintLayout.LayoutParams
                val languageFragment = fragment
                // errorData drives the card's bottom margin through MarginUpdater mode 0, and
                // loadingData drives the title's top margin through mode 1.
                languageFragment.viewModel.errorData.observe(
                    languageFragment.viewLifecycleOwner,
                    LiveDataObserver2(MarginUpdater(params, languageFragment, 0), 19)
                )
                languageFragment.viewModel.loadingData.observe(
                    languageFragment.viewLifecycleOwner,
                    LiveDataObserver2(MarginUpdater(titleParams, languageFragment, 1), 19)
                )
                val viewModel = languageFragment.viewModel
                // An empty code falls back to "Default".
                val code = if (viewModel.getLanguageCode() != "") viewModel.getLanguageCode() else "Default"
                // LanguageAdCallback and LocaleApplier read the language code from this field
                // later.
                languageFragment.selectedLanguage = code
                val manager = GridLayoutManager(
                    activity, 1, GridLayoutManager.VERTICAL, false
                )
                // A span count of 1 with vertical orientation gives a single-column list, and the
                // lookup is set before the manager is attached.
                manager.spanSizeLookup = FullWidthSpanSizeLookup()
                rvLanguages.layoutManager = manager
                rvLanguages.adapter = languageFragment.languagesAdapter
                (views.progressBar as ImageView).setOnClickListener(
                    ClickDispatcher(
                        languageFragment,
                        11
                    )
                )
                // Because the callback is registered against the view lifecycle, it is removed
                // together with the view.
                activity.onBackPressedDispatcher.addCallback(
                    languageFragment.viewLifecycleOwner,
                    OnBoardBackPressedCallback(languageFragment)
                )
                val touchHandler = AppComponent(languageFragment)
                rvLanguages.addOnItemTouchListener(RecyclerTouchListener(activity, rvLanguages, touchHandler))
            }

            else -> {
                // The value is passed on unchanged; LanguageAdCallback casts it to a non-null Int,
                // so a null value throws only when that callback runs.
                val integer = p1 as Int?
                fragment.runWhenAttached(LanguageAdCallback(integer, binding, fragment, 0))
            }
        }
    }
}
