/*
 * Drives a list screen whose rows toggle a selection when tapped. onCreateView confirms that the
 * layout's child views exist and builds a MediaPlayerBinding. onViewCreated connects that binding
 * to the activity-scoped MainViewModel. It observes themeData, errorData, loadingData and a
 * playlist query for the view's lifetime through LiveDataObserver2 wrappers, each around a
 * PlayListSelectionCallback or MarginUpdater picked by a mode number. Clicks, search input and row
 * taps are sent to small listener objects that receive this fragment and the binding. onDestroy
 * resets the favorite flag on every song in the view model's allSongs list.
 */
package app.mainboard.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.l4digital.fastscroll.FastScrollRecyclerView
import androidx.recyclerview.widget.RecyclerView
import app.activity.LiveDataObserver2
import app.binding.MediaPlayerBinding
import app.library.MainViewModel
import app.model2.MediaItem2
import app.ui.RecyclerTouchListener
import app.ui.runWhenAttached
import app.ui.OnViewIndexListener
import musicplayer.hdvideoplayer.backgroundmusic.adapter.DeviceTracksToSelectAdapter
import musicplayer.hdvideoplayer.backgroundmusic.utils.springBack.SpringBackLayout

class TrackSelectionFragment : Fragment() {


   /**
    * Set only when every required child view is found. onViewCreated does its work only inside
    * binding?.let.
    */
   var binding: MediaPlayerBinding? = null
   /**
    * Replaced with a new DeviceTracksToSelectAdapter each time onViewCreated runs. Row taps reach
    * it through a safe call, so they do nothing while it is null.
    */
   var adapter: DeviceTracksToSelectAdapter? = null
   /**
    * Both lists start empty. The fragment creates them, and nothing in this class replaces
    * trackList.
    */
   var selectedTracks = ArrayList<MediaItem2>()
   val trackList = ArrayList<MediaItem2>()
   var selectedCount = 0
   var isLoading = false
   var page = 1
   var self: TrackSelectionFragment?=null


   /**
    * Runs when the fragment is destroyed, not just its view. The !! throws a NullPointerException
    * if allSongs is null at that point.
    */
   override fun onDestroy() {
       getViewModel().allSongs!!.forEach {
          it.favorite =false
       }
       super.onDestroy()
   }

   /**
    * Scoped to the host activity. It therefore yields the same MainViewModel instance that other
    * fragments of that activity get through requireActivity(). With NONE there is no locking on
    * first access.
    */
   val viewModelLazy= lazy(LazyThreadSafetyMode.NONE) {
      ViewModelProvider(requireActivity(), defaultViewModelProviderFactory)[MainViewModel::class.java]
   }


   fun getViewModel(): MainViewModel{
      return viewModelLazy.value
   }


   override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
   ): View {

      val view = inflater.inflate(2131558628, container, false)
      // Looks up every required child view; yields the id of the first one that is missing
      val missingId = run {
         // The views checked in this group and in the other bare null checks below must exist, but
         // the binding does not keep them.
         if (ViewBindings.findChildViewById<Button>(view, 2131361907) == null) return@run 2131361907
         if (ViewBindings.findChildViewById<TextView>(view, 2131361912) == null) return@run 2131361912
         if (ViewBindings.findChildViewById<TextView>(view, 2131361919) == null) return@run 2131361919
         if (ViewBindings.findChildViewById<ImageView>(view, 2131361921) == null) return@run 2131361921
         if (ViewBindings.findChildViewById<CardView>(view, 2131361923) == null) return@run 2131361923
         if (ViewBindings.findChildViewById<MediaView>(view, 2131361928) == null) return@run 2131361928
         if (ViewBindings.findChildViewById<NativeAdView>(view, 2131361896) == null) return@run 2131361896
         val actionButton = ViewBindings.findChildViewById<Button>(view, 2131362102) ?: return@run 2131362102
         val dividerView = ViewBindings.findChildViewById<View>(view, 2131362131) ?: return@run 2131362131
         val firstLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362280) ?: return@run 2131362280
         val secondLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362315) ?: return@run 2131362315
         val firstIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362775) ?: return@run 2131362775
         val secondIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362847) ?: return@run 2131362847
         if (ViewBindings.findChildViewById<LottieAnimationView>(view, 2131362878) == null) return@run 2131362878
         val selectionLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362919) ?: return@run 2131362919
         if (ViewBindings.findChildViewById<NativeAdLayout>(view, 2131363294) == null) return@run 2131363294
         val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131363384) ?: return@run 2131363384
         if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131363532) == null) return@run 2131363532
         // An unchecked cast: a root of another type throws ClassCastException here instead of
         // producing the NullPointerException below.
         val root = view as ConstraintLayout
         val recyclerView = ViewBindings.findChildViewById<FastScrollRecyclerView>(view, 2131363562) ?: return@run 2131363562
         val thirdLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131363580) ?: return@run 2131363580
         val searchView = ViewBindings.findChildViewById<SearchView>(view, 2131363600) ?: return@run 2131363600
         val swipeLayout = ViewBindings.findChildViewById<SpringBackLayout>(view, 2131363708) ?: return@run 2131363708
         if (ViewBindings.findChildViewById<CardView>(view, 2131363755) == null) return@run 2131363755
         if (ViewBindings.findChildViewById<TextView>(view, 2131363757) == null) return@run 2131363757
         val titleText = ViewBindings.findChildViewById<TextView>(view, 2131363924) ?: return@run 2131363924
         val subtitleText = ViewBindings.findChildViewById<TextView>(view, 2131363948) ?: return@run 2131363948
         val bottomView = ViewBindings.findChildViewById<View>(view, 2131364132) ?: return@run 2131364132
         // root fills two positions of the constructor.
         binding = MediaPlayerBinding(root, actionButton, dividerView, firstLayout, secondLayout, firstIcon,
            secondIcon, selectionLayout, progressBar, root, recyclerView, thirdLayout, searchView, swipeLayout,
            titleText, subtitleText, bottomView)
         return root
      }
      // getResourceName turns the first absent id into its resource name for the message. The
      // throw runs only when the lookup block returned early.
      throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)

      binding?.let {
         // Theme changes are sent to PlayListSelectionCallback mode 4, with the same fragment and
         // binding as the other callbacks.
         getViewModel().themeData.observe(viewLifecycleOwner, LiveDataObserver2(
            PlayListSelectionCallback(this,it,4),
            17))

         // Both params objects are read once here. Each MarginUpdater gets its own object: the
         // first for errorData, the second for loadingData.
         val param= (it.swipeLayout.layoutParams as ConstraintLayout.LayoutParams)
         val param2= (it.sideLayout.layoutParams as ConstraintLayout.LayoutParams)
         getViewModel().errorData.observe(viewLifecycleOwner, LiveDataObserver2(
            MarginUpdater(param,this,0),
            17))

         getViewModel().loadingData.observe(viewLifecycleOwner, LiveDataObserver2(
            MarginUpdater(param2,this,1),
            17))

         it.leftIcon.setOnClickListener(ItemClickListener2(this,it,0))
         (it.imageButton as RecyclerView).apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
           // The qualified receiver is needed: inside apply, a bare adapter would resolve to the
           // RecyclerView's adapter property, not this fragment's field.
           this@TrackSelectionFragment.adapter = DeviceTracksToSelectAdapter()
         }

         // Both ItemClickListener2 instances share the fragment and binding, and only their mode
         // (0 for leftIcon, 1 for actionButton) differs.
         it.actionButton.setOnClickListener(ItemClickListener2(this,it,1))
         // The search bar listeners also differ only by mode: 0 for rightIcon, 1 for subtitleText.
         it.rightIcon.setOnClickListener(SearchBarClickListener(it,0))
         it.subtitleText.setOnClickListener(SearchBarClickListener(it,1))

         (it.playerView as SearchView).setOnQueryTextListener(TrackSearchListener(it,this@TrackSelectionFragment))

         // The playlist query uses the view model's current sortKey. The !! throws if no sort key
         // is set when the view is created.
         getViewModel()
            .getPlaylistLive(getViewModel().sortKey!!)
            .observe(viewLifecycleOwner, LiveDataObserver2(
               PlayListSelectionCallback(this,it,1),
               17))

         self=this
         // PlayListSelectionCallback mode 2 runs once the fragment is attached, after self has
         // been assigned above.
         this.runWhenAttached(PlayListSelectionCallback(this,it,2))

            // requireContext throws an IllegalStateException if the fragment has no context.
            val context = requireContext()
            // Touch handling is attached to the same list that got the vertical layout manager
            // above.
            // A tapped row flips its track's selection.
            val list = it.imageButton as RecyclerView
            // Each tap gives its adapter position to updatedSelection, together with a fresh
            // PlayListSelectionCallback mode 5.
            list.addOnItemTouchListener(RecyclerTouchListener(context,
               list,
               OnViewIndexListener { _, position ->
                  adapter?.updatedSelection(position, PlayListSelectionCallback(this, it, 5))
               }
            ))

      }


   }
}
