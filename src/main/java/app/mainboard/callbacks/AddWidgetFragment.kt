/*
 * Hosts the add-widget screen: onCreateView inflates the layout, checks that every required child
 * view exists and builds a ThumbnailItemBinding, which onViewCreated then uses to observe the
 * theme from MainViewModel and to attach click listeners to five text views. Theming and back
 * handling go to WidgetSetup: mode 0 receives each theme value, and mode 1 is handed to
 * runWhenAttached. requestPinWidget asks AppWidgetManager to pin a home-screen widget for a given
 * provider class on API 26 and above, and shows an instruction dialog below that. The binding is
 * shared state that is only set between onCreateView and onDestroyView.
 */
package app.mainboard.callbacks

import app.activity.LiveDataObserver2
import android.app.AlertDialog
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.media3.extractor.mkv.GeneralUtils
import androidx.viewbinding.ViewBindings
import app.activity.ActivityLazyProvider
import app.analytics.AnalyticsTracker
import app.binding.ThumbnailItemBinding
import app.dispatch.ConstantSupplier
import app.library.MainViewModel
import app.playback.ObserverAdapter
import app.tracking.UsageTracker
import app.ui.DismissOnClickListener
import app.ui.runWhenAttached
import app.viewmodel.LazyViewModelInitializer
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class AddWidgetFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the fragment
     * has a view; onViewCreated wires nothing when it is null.
     */
    var binding: ThumbnailItemBinding? = null
    /**
     * Created on first read through LazyViewModelInitializer; LazyThreadSafetyMode.NONE skips
     * locking, so it must be read from one thread only, here the main thread in onViewCreated.
     */
    private val viewModel: MainViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        LazyViewModelInitializer(this, 25, ActivityLazyProvider(this, 23))
    ) as Lazy<MainViewModel>


    /**
     * Asks to pin a widget whose provider is widgetClass; ComponentName takes its package from the
     * activity, so the class must be a provider in that package.
     */
    fun requestPinWidget(widgetClass: Class<*>) {
        // The usage event is logged and recorded only when KoinStart.IS_FIRST_SESSION is false.
        if (!KoinStart.IS_FIRST_SESSION) {
            AnalyticsTracker.logEvent("fo_menu_add_widgetsaved")
            UsageTracker.recordUsage()
        }

        // isRequestPinAppWidgetSupported and requestPinAppWidget exist only from API 26 (O), so
        // older devices get the instruction dialog in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // getSystemService may yield null, and the null check below then sends control to the
            // toast branch.
            val appWidgetManager: AppWidgetManager? =
                activity?.getSystemService(AppWidgetManager::class.java)
            val myProvider = ComponentName(requireActivity(), widgetClass)
            // Passed to requestPinAppWidget as the extras bundle that goes with the provider.
            val widgetMediaSource: Bundle = GeneralUtils.bundleOfString("ggg", "ggg")
            if (appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported()) {
                // The callback is an explicit broadcast to widgetClass itself, so the provider is
                // the one that receives it when the widget is pinned.
                val pinnedWidgetCallbackIntent: Intent =
                    Intent(requireActivity(), widgetClass)
                // Request code 0 and the same explicit intent resolve to the same PendingIntent on
                // every call; from API 31 (S) a mutability flag is required, and FLAG_MUTABLE lets
                // the system fill in extras when it sends the callback.
                val successCallback = PendingIntent.getBroadcast(
                    requireActivity(), 0,
                    pinnedWidgetCallbackIntent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
                )

                // Returns at once; the user confirms the placement in the launcher, and
                // successCallback is sent only if pinning succeeds.
                appWidgetManager.requestPinAppWidget(
                    myProvider,
                    widgetMediaSource,
                    successCallback
                )
            } else {
                // The toast itself is skipped when the fragment has no activity.
                if (getActivity() != null) Toast.makeText(
                    getActivity()!!.getApplicationContext(),
                    "Adding widget is not supported on your device",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            // Widgets cannot be pinned from the app here, so show an instruction dialog instead
            val activity = getActivity() ?: return
            val onClickListener = ConstantSupplier(4)
            val builder = AlertDialog.Builder(activity)
            // Inflated with a null parent, so the root's layout parameters are not applied;
            // setView places it inside the dialog.
            val dialogView: View =
                activity.layoutInflater.inflate(R.layout.layout_widget_instruction, null)

            builder.setView(dialogView)
            builder.setCancelable(true)

            val dialog = builder.create()

            if (dialog != null) {
                // Replaces the dialog's default window background with a transparent one, so only
                // what the inflated layout draws is visible.
                dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                dialog.show()
            }

            // Attaching after show() works because dialogView is the same instance the dialog
            // displays; btnConfirm must exist in layout_widget_instruction, or the
            // setOnClickListener call throws.
            val btnConfirm = dialogView.findViewById<TextView>(R.id.btnConfirm)
            btnConfirm.setOnClickListener(DismissOnClickListener(dialog, onClickListener))
        }
    }

    /**
     * Inflates the layout without attaching it to container, then looks up each required child by
     * id in turn. The first missing child ends the run block early, and control falls through to
     * the exception at the end.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_widget, container, false)

        // Id of the view currently looked up, reported if that view is missing
        var id = 2131362105
        run {
            val leftIcon = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131362106
            val rightIcon = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131362107
            val bottomIcon = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131362108
            val progressBar = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131362109
            val titleText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131362281
            // Lookups whose result is not stored only confirm that the view exists; the binding
            // keeps just five TextViews, the logo and the root.
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = 2131362282
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = 2131362283
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = 2131362284
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = 2131362317
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = 2131362784
            val logo = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362860
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = 2131362861
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = 2131362862
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = 2131362863
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = 2131362864
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            // The root itself must be a ConstraintLayout, or this cast throws ClassCastException
            // instead of the missing-view exception.
            val constraintLayout: ConstraintLayout = view as (ConstraintLayout)
            id = 2131363770
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131363772
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131363773
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131363774
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131363775
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131363776
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131363788
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131363792
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131363794
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131363795
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131363796
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131363797
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run

            // The root fills two positions of ThumbnailItemBinding; it is assigned before
            // returning so that onViewCreated finds a non-null binding.
            this.binding =
                ThumbnailItemBinding(
                    constraintLayout,
                    leftIcon,
                    rightIcon,
                    bottomIcon,
                    progressBar,
                    titleText,
                    logo,
                    constraintLayout
                )

            // Returning from onCreateView here skips the throw below, which runs only after a
            // return@run.
            return constraintLayout
        }
        // getResourceName turns the id that failed into its resource name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    /**
     * Calls MainActivity's videoController when the host is a MainActivity and the callback is
     * set, then drops the binding so that no view references outlive the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (this.getActivity() as? MainActivity)?.videoController?.invoke()
        binding = null
    }

    /**
     * Works on the binding made in onCreateView, so every observer and listener belongs to this
     * view instance and is created again if the view is recreated. The five text views get
     * WidgetClickListener with indices 0 to 4, in the order leftIcon, rightIcon, bottomIcon,
     * progressBar, titleText.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val currentBinding = binding
        if (currentBinding != null) {
            // Observing with viewLifecycleOwner stops delivery when the view is destroyed; each
            // theme value goes to WidgetSetup in mode 0, wrapped in LiveDataObserver2.
            viewModel.themeData.observe(
                viewLifecycleOwner, LiveDataObserver2(
                    WidgetSetup(
                        this,
                        currentBinding
                    ), 0
                )
            )
            (currentBinding.leftIcon as TextView).setOnClickListener(
                WidgetClickListener(
                this,
                0
            ))
            (currentBinding.rightIcon as TextView).setOnClickListener(
                WidgetClickListener(
                this,
                1
            ))
            (currentBinding.bottomIcon as TextView).setOnClickListener(
                WidgetClickListener(
                    this,
                    2
                ))
            (currentBinding.progressBar as TextView).setOnClickListener(
                WidgetClickListener(
                    this,
                    3
                )
            )
            (currentBinding.titleText as TextView).setOnClickListener(
                WidgetClickListener(
                this,
                4
            ))
            // The (binding, fragment) argument order selects mode 1, which casts its argument to
            // MainActivity, so runWhenAttached must pass the hosting MainActivity or the cast
            // fails.
            this.runWhenAttached(WidgetSetup(
                    currentBinding,
                    this
                ))
        }
    }
}
