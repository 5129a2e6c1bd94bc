/*
 * Builds the premium screen after applying the user's language. onAttach reads the saved language
 * code and sets the locale before any view exists. onCreateView then looks up every required child
 * view in order, keeps some of them in binding, and throws with the missing view's resource name
 * if any is absent. Three view models are each resolved lazily through their own Lazy field, which
 * typed getters cast to the concrete class. binding lives from onCreateView until onDestroyView,
 * and further setup is deferred in onViewCreated through runWhenAttached.
 */
package musicplayer.hdvideoplayer.backgroundmusic.fragments.inAppSubscription

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings

import app.library.MainViewModel

import com.android.billingclient.api.ProductDetails
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.modifiers.b

import app.text.LocaleUtils

import app.ui.runWhenAttached

import app.model.AppViewModel

import app.binding.PremiumBindingHolder

import java.util.Locale


import app.callbacks.BackPressCallback

import ads.AdReadyState

import dispatch.PremiumHolder

import app.billing.BillingViewModel

import app.viewmodel.LazyViewModelInitializer

import musicplayer.hdvideoplayer.backgroundmusic.R

class PremiumFragment : Fragment() {

    /**
     * This is non-null only between onCreateView and onDestroyView.
     */
    var binding: PremiumBindingHolder? = null
    var monthlyProduct: ProductDetails? = null
    var yearlyProduct: ProductDetails? = null
    var weeklyProduct: ProductDetails? = null
    var lifetimeProduct: ProductDetails? = null
    var premiumState: AdReadyState? = null
    /**
     * SYNCHRONIZED, unlike the other two lazies, locks on first access, so concurrent first reads
     * create the value only once.
     */
    val billingViewModelLazy: Any = lazy(LazyThreadSafetyMode.SYNCHRONIZED, PremiumHolder(this, 1))
    var selectedPlan: String = "Silver"
    /**
     * The field is declared as Any, so its getter must cast it back to Lazy before reading value.
     * NONE takes no lock.
     */
    val settingsViewModelLazy: Any =
        lazy(LazyThreadSafetyMode.NONE, LazyViewModelInitializer(this, 15, PremiumHolder(this, 2)))
    val preferencesViewModelLazy: Any =
        lazy(LazyThreadSafetyMode.NONE, LazyViewModelInitializer(this, 14, PremiumHolder(this, 0)))


    val backPressedCallback = BackPressCallback(this,3)

    /**
     * This returns the same instance as the billingViewModel getter.
     */
    fun viewModel(): AppViewModel = billingViewModel

    /**
     * If the lazy yields any other type, this cast throws ClassCastException.
     */
    val billingViewModel: AppViewModel
        get() = (billingViewModelLazy as Lazy<*>).value as AppViewModel

    val settingsViewModel: BillingViewModel
        get() = (settingsViewModelLazy as Lazy<*>).value as BillingViewModel

    val preferencesViewModel: MainViewModel
        get() = (preferencesViewModelLazy as Lazy<*>).value as MainViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This runs in onAttach, which comes before onCreateView, so the locale is applied before
        // the layout is inflated.
        val selectedLanguage = preferencesViewModel.getLanguageCode()
        if (selectedLanguage == null) {
            // A null language code falls back to Locale("Default"), which is passed to setLocale
            // like any other locale.
            val defaultLocale = Locale("Default")
            LocaleUtils.setLocale(defaultLocale,activity)
        } else {
            // The language code is fetched a second time here rather than reusing
            // selectedLanguage.
            val locale = Locale(preferencesViewModel.getLanguageCode())
            LocaleUtils.setLocale(locale,activity)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558625, container, false)
        // This uses the same missingId pattern as a bind label: the id under lookup is recorded
        // before each call, so a failed lookup exits with the id that is missing.
        var missingId = 2131362100
        run bind@{
            val button = ViewBindings.findChildViewById<Button>(view, missingId) ?: return@bind
            missingId = 2131362233
            val layout = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind
            missingId = 2131362234
            val layout1 = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind
            missingId = 2131362235
            val layout2 = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind
            missingId = 2131362236
            val layout3 = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind
            missingId = 2131362318
            // Fourteen of the 29 lookups only check that a view is present and keep no result. A
            // missing view still aborts the bind.
            ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind
            missingId = 2131362655
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind
            missingId = 2131362738
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind
            missingId = 2131362898
            ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@bind
            missingId = 2131363782
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363783
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363784
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363785
            val textView1 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363786
            val textView2 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363787
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363789
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363870
            val textView3 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363871
            val imageView1 = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind
            missingId = 2131363872
            val imageView2 = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind
            missingId = 2131363874
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363875
            val textView4 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363880
            val textView5 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363887
            val textView6 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363888
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363889
            val textView7 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363890
            val textView8 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131364058
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131364060
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131364161
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            // The cast requires the inflated root to be a ConstraintLayout, and the holder
            // receives 16 views in all, counting the root.
            val root = view as ConstraintLayout
            binding = PremiumBindingHolder(
                root, button, layout, layout1, layout2, layout3,
                textView1, textView2, textView3, imageView1, imageView2,
                textView4, textView5, textView6, textView7, textView8
            )
            return root
        }
        // This is reached only when a lookup fails, and it turns the numeric id into its resource
        // name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    fun navigateToLanguage() {
        // currentDestination can be null, which skips navigation. The id check keeps the action,
        // which belongs to premiumFragment, from being fired after the graph has already moved
        // elsewhere; in that case Navigation would throw.
        findNavController().currentDestination?.let { destination ->
            if (destination.id == R.id.premiumFragment) {
                findNavController().navigate(R.id.action_premiumFragment_to_languageFragment)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference stops the fragment, which can outlive its view (for example on
        // the back stack), from holding the destroyed views.
        binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup is deferred through runWhenAttached, and the freshly created view is passed along
        // with it.
        runWhenAttached { b(28, this, view).invoke(it) }
    }

}
