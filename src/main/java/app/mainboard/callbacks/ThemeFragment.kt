/*
 * Hosts a horizontal theme picker. onCreateView inflates the layout and builds a HeaderBinding.
 * onViewCreated loads the stored theme number, paints the preview backgrounds, fills the list
 * through ThemeAdatper and wires observers, delayed work and the action button. applySelectedTheme
 * saves selectedTheme under the SelectedTheme key, logs analytics, publishes the value through the
 * activity-scoped MainViewModel's themeData and refreshes widgets. The binding exists only between
 * onCreateView and onDestroyView.
 */
package app.mainboard.callbacks

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import analytics.Analytics
import app.binding.HeaderBinding
import app.core.ClickDispatcher
import app.tracking.EventTracker
import app.dispatch.ActionHandler
import app.dispatch.DispatchRunnable
import app.library.MainViewModel
import app.playback.ObserverAdapter
import app.ui.ReviewGatingMarker
import app.ui.ThemeUtils
import app.activity.LiveDataObserver2
import app.ui.runWhenAttached
import dispatch.CallbackDispatcher
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.adapter.theme.ThemeAdatper
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class ThemeFragment : Fragment(), ReviewGatingMarker {

   private  val tag: String =  ThemeFragment::class.java.simpleName
   /**
    * Set in onCreateView and nulled in onDestroyView. onViewCreated works only inside
    * binding?.let, so it does nothing if the view was never bound.
    */
   var binding: HeaderBinding? = null


   /**
    * Resolved on first use from the host activity's ViewModelStore, so this fragment shares its
    * MainViewModel with the activity. NONE adds no locking, and requireActivity throws if it is
    * first read while detached.
    */
   val viewModelLazy =
      lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(requireActivity())[MainViewModel::class.java] }


   fun getViewModel():MainViewModel{
      return viewModelLazy.value
   }

   var layoutManager: LinearLayoutManager? = null
   /**
    * Starts at 1 and is replaced in onViewCreated by the value stored under SelectedTheme.
    */
   var selectedTheme = 1
   val themeAdapter = ThemeAdatper()

   /**
    * The steps run in a fixed order: save to prefs, log, publish through themeData so observers
    * react, refresh widgets, then run ActionHandler mode 3 once the fragment is attached. The
    * event name embeds the number, e.g. theme 4 logs setting_theme_btn_4.
    */
   fun applySelectedTheme() {
      getViewModel().repository.prefs.putInt("SelectedTheme", selectedTheme)
      val tracker = Analytics.tracker
      tracker.logEvent("setting_theme_btn_$selectedTheme")
      EventTracker.flush()
      // The menu apply event is logged only outside the first session. Each event is followed by
      // its own flush.
      if (!KoinStart.IS_FIRST_SESSION) {
         tracker.logEvent("fo_menu_appthmeAplyclck")
         EventTracker.flush()
      }
      Log.i(tag, "onViewCreated: ")
      getViewModel().themeData.value = selectedTheme
      ThemeUtils.themeApplied = true
      (activity as MainActivity?)?.mainFragment?.floatingService?.updateWidgets()
      runWhenAttached { ActionHandler(this, 3).invoke(it) }
   }

   override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
   ): View {
      val view = inflater.inflate(2131558629, container, false)
      // Looks up every required child view; yields the id of the first one that is missing
      val missingId = run {
         val actionButton = ViewBindings.findChildViewById<Button>(view, 2131362111) ?: return@run 2131362111
         val iconView = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362783) ?: return@run 2131362783
         // The root itself must be a ConstraintLayout, or this cast throws before the remaining
         // lookups run.
         val root = view as ConstraintLayout
         val themeImage = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131363538) ?: return@run 2131363538
         val themeList = ViewBindings.findChildViewById<RecyclerView>(view, 2131363578) ?: return@run 2131363578
         // These two TextViews must exist, but the binding does not keep them.
         if (ViewBindings.findChildViewById<TextView>(view, 2131363768) == null) return@run 2131363768
         if (ViewBindings.findChildViewById<TextView>(view, 2131363769) == null) return@run 2131363769
         val contentLayout = ViewBindings.findChildViewById<View>(view, 2131364078) ?: return@run 2131364078
         binding = HeaderBinding(root, actionButton, iconView, root, themeImage, themeList, contentLayout)
         // Returning here skips the throw below. That throw is reached only when a lookup yielded
         // an id.
         return root
      }
      throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
   }
   override fun onDestroyView() {
      super.onDestroyView()
      (activity as? MainActivity)?.apply {
         videoController?.invoke()
      }
      // Dropped after the super call so the fragment no longer holds the destroyed view hierarchy.
      binding = null
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      binding?.let { b->
         val themeList=b.themeList

       // Read before any painting or list setup, so the preview, the adapter and the list all
       // start from the stored theme.
       selectedTheme = getViewModel().repository.prefs.getInt("SelectedTheme")
         activity?.let {
            val themeDrawableId= ThemeUtils.getMainThemeDrawableId(selectedTheme,it)
            b.themeImage.setBackgroundResource(themeDrawableId)
              (b.footerView as ConstraintLayout?)
               ?.setBackgroundResource(themeDrawableId)

         }
         // This params object is captured once and handed to the errorData callback (mode 7)
         // together with the fragment.
         val param= (b.contentLayout.layoutParams as ConstraintLayout.LayoutParams)
         getViewModel().errorData.observe(viewLifecycleOwner, LiveDataObserver2(
            CallbackDispatcher(7, param, this@ThemeFragment), 7
              ))

         // Kept in the field because smoothScrollToTheme starts its scroll through it.
         layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
         themeList.layoutManager = layoutManager
         themeAdapter.setListDate(this,selectedTheme)
         themeList.adapter = themeAdapter

         // DispatchRunnable mode 5 runs 200 ms later on the main looper with this fragment and the
         // binding.
         Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(5,this,b), 200)

         b.actionButton.setOnClickListener(ClickDispatcher(this, 10))

         runWhenAttached { CallbackDispatcher(8,b,this).invoke(it) }
      }

      }

   /**
    * Recolors the action button for the given position, then scrolls the list with
    * CenterSmoothScroller.
    */
   fun smoothScrollToTheme(b: HeaderBinding, position: Int) {

      // The scroll targets the item before the chosen one, e.g. position 3 gives target 2.
      val firstVisiblePosition: Int = position - 1

      val smoothScroller: RecyclerView.SmoothScroller =
         CenterSmoothScroller(b.themeList.context)
      b.actionButton?.let {
         ThemeUtils.setGradientBackground(it,position)
      }

      smoothScroller.targetPosition = firstVisiblePosition

      // Nothing scrolls while layoutManager is still null, i.e. before onViewCreated has run.
      layoutManager?.startSmoothScroll(smoothScroller)


   }


}
