/*
 * Runs the player screen and its slide-up queue sheet, wiring the controls to the activity-scoped
 * MainViewModel and to a FloatingLayoutService that arrives through the view model's binder.
 * onCreateView builds the view binding by hand from the inflated layout. onViewCreated then sizes
 * the controls, attaches the LiveData observers, the click and drag handlers and a back-press
 * callback. Most actions go through small handler classes picked by an integer kind;
 * FragmentCallback is the one shown, and it updates the fragment's cached service, theme value and
 * selected index. Back presses first collapse an expanded queue sheet and only then close the
 * screen, while onPause and onResume keep a visibility flag in the repository in step with the
 * screen.
 */
package app.player

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.hdodenhof.circleimageview.CircleImageView
import app.activity.ActivityLazyProvider
import app.activity.ExceptionLogger
import app.activity.LiveDataObserver2
import app.analytics.Analytics
import app.binding.AudioPlayerBinding
import app.callbacks.BackPressCallback
import app.core.AppComponent
import app.library.MainViewModel
import app.logging.LogHelper
import app.ui.RecyclerTouchListener
import app.ui.ThemeUtils
import app.ui.runWhenAttached
import app.model2.SongsModel
import app.ui.DialogHelpers
import dispatch.CallbackDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.dispatch.MenuActionHandler
import app.floatingplayer.DownloadBinder
import app.ui.closeFragmentWithAnimation
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.AudioPlayerPlaylistAdapter
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import musicplayer.hdvideoplayer.backgroundmusic.utils.flipMusic.ImageCarousel

/**
 * The host activity must be a MainActivity: updateModeIcon casts the repeat icon's context to it,
 * and the close path in FragmentCallback casts its argument to it.
 */
class AudioPlayerFragment() : Fragment() {

    /**
     * Null until onCreateView runs, so most uses go through safe calls and do nothing before the
     * view exists.
     */
    var binding: AudioPlayerBinding? = null
    private val tag = AudioPlayerFragment::class.java.simpleName
    var floatingService: FloatingLayoutService? = null

    /**
     * Despite its name, this holds the last value from viewModel.themeData (1 when none), which is
     * passed on as the accent index for tinting and to the info menu popup; the repeat icon itself
     * follows the service's own repeatMode.
     */
    var repeatMode: Int = 1

    val viewModel: MainViewModel by activityViewModel()
    var imageCarousel: ImageCarousel? = null
    val executorHolder = ExceptionLogger(CoroutineExceptionHandler, 4)
    /**
     * Reached from the back-press callback; until onViewCreated assigns bottomSheetBehavior its
     * state reads as null, so a press then goes straight to the close path.
     */
    fun handleBack() {
        resources.configuration

        if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            // The close path is FragmentCallback kind 2, which casts its argument to MainActivity.
            runWhenAttached(FragmentCallback(this, 2))
        }
    }

    /**
     * Called from the theme observer and the binder observer, so the icon is redrawn whenever
     * either the accent or the service changes.
     */
    fun updateModeIcon() {
        try {
            // Falls back to the main fragment's service when the binder observer has not yet
            // delivered one.
            if (floatingService == null) {
                floatingService = (binding?.repeatIcon?.context as MainActivity).mainFragment?.floatingService
            }
            // The state is read from the main fragment's service rather than from the cached
            // field: 1 shows the plain icon, 2 the accent-tinted icon on a highlighted frame, and
            // any other value the alternate icon.
            when ((binding?.repeatIcon?.context as MainActivity).mainFragment?.floatingService!!.repeatMode) {
                1 -> {
                    binding?.repeatIcon?.setImageResource(R.drawable.repeat_icon_player)
                    binding?.repeatIcon?.setColorFilter(Color.TRANSPARENT)
                    // Removing the frame background undoes the highlight that case 2 sets, since
                    // the same views are reused on every call.
                    binding?.iconFrame?.setBackground(null)
                }

                2 -> {
                    binding?.repeatIcon?.setImageResource(R.drawable.repeat_three)
                    activity?.let {
                        binding?.repeatIcon?.let { it1 ->
                            ThemeUtils.tintImage(
                                it1,
                                ThemeUtils.getAccentColorId(repeatMode, it)
                            )
                        }
                    }
                    binding?.iconFrame?.setBackgroundResource(R.drawable.bg_selected_player)
                }

                else -> {
                    binding?.repeatIcon?.setImageResource(R.drawable.repeat_four)
                    binding?.repeatIcon?.setColorFilter(Color.TRANSPARENT)
                    binding?.iconFrame?.setBackground(null)
                }
            }
        } catch (ex: Exception) {
            Log.e("helloex", "check $ex")
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This flag is set on every view creation and resume, and onPause sets it back to false.
        viewModel.repository.putBoolean("audioPlayerVisiable", true)
        viewModel.repository.putBoolean("checkYoutubeClicked", false)
        val view = inflater.inflate(R.layout.audio_player, container, false)

        // Fails the same way a generated view binding does when a required child is absent
        fun missingView(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        // Views that are not stored are still looked up, so the layout must contain every one of
        // them or this screen fails with a NullPointerException while its view is created.
        ViewBindings.findChildViewById<Button>(view, 2131361907) ?: missingView(2131361907)
        ViewBindings.findChildViewById<TextView>(view, 2131361912) ?: missingView(2131361912)
        ViewBindings.findChildViewById<TextView>(view, 2131361919) ?: missingView(2131361919)
        ViewBindings.findChildViewById<ImageView>(view, 2131361921) ?: missingView(2131361921)
        ViewBindings.findChildViewById<CardView>(view, 2131361923) ?: missingView(2131361923)
        ViewBindings.findChildViewById<MediaView>(view, 2131361928) ?: missingView(2131361928)
        ViewBindings.findChildViewById<NativeAdView>(view, 2131361896) ?: missingView(2131361896)
        ViewBindings.findChildViewById<ImageView>(view, 2131362069) ?: missingView(2131362069)
        val backgroundImage = ViewBindings.findChildViewById<ImageView>(view, 2131362071)
            ?: missingView(2131362071)
        ViewBindings.findChildViewById<ImageView>(view, 2131362120) ?: missingView(2131362120)
        ViewBindings.findChildViewById<ImageCarousel>(view, 2131362198) ?: missingView(2131362198)
        ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362238) ?: missingView(2131362238)
        // The layout root must be a CoordinatorLayout, or this cast throws; it is also the parent
        // the queue sheet's BottomSheetBehavior needs.
        val rootLayout = view as CoordinatorLayout
        ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362316) ?: missingView(2131362316)
        val albumArt = ViewBindings.findChildViewById<CircleImageView>(view, 2131362369)
            ?: missingView(2131362369)
        val playerLayout = ViewBindings.findChildViewById<ImageView>(view, 2131362651)
            ?: missingView(2131362651)
        val imageView = ViewBindings.findChildViewById<View>(view, R.id.imageView)
            ?: missingView(R.id.imageView)
        val firstIcon = ViewBindings.findChildViewById<ImageView>(view, 2131362796)
            ?: missingView(2131362796)
        val secondIcon = ViewBindings.findChildViewById<ImageView>(view, 2131362811)
            ?: missingView(2131362811)
        val favoriteButton = ViewBindings.findChildViewById<ImageView>(view, 2131362818)
            ?: missingView(2131362818)
        val backButton = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362819)
            ?: missingView(2131362819)
        val moreButton = ViewBindings.findChildViewById<ImageView>(view, 2131362821)
            ?: missingView(2131362821)
        val prevButton = ViewBindings.findChildViewById<ImageView>(view, 2131362822)
            ?: missingView(2131362822)
        val nextButton = ViewBindings.findChildViewById<ImageView>(view, 2131362823)
            ?: missingView(2131362823)
        val thirdIcon = ViewBindings.findChildViewById<ImageView>(view, 2131362824)
            ?: missingView(2131362824)
        ViewBindings.findChildViewById<ImageView>(view, 2131362825) ?: missingView(2131362825)
        val fourthIcon = ViewBindings.findChildViewById<ImageView>(view, 2131362826)
            ?: missingView(2131362826)
        val iconFrame = ViewBindings.findChildViewById<RelativeLayout>(view, 2131362827)
            ?: missingView(2131362827)
        val repeatIcon = ViewBindings.findChildViewById<ImageView>(view, 2131362828)
            ?: missingView(2131362828)
        val optionsButton = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362837)
            ?: missingView(2131362837)
        val infoButton = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362843)
            ?: missingView(2131362843)
        ViewBindings.findChildViewById<LinearLayout>(view, 2131362894) ?: missingView(2131362894)
        ViewBindings.findChildViewById<LinearLayout>(view, 2131362895) ?: missingView(2131362895)
        ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362926) ?: missingView(2131362926)
        ViewBindings.findChildViewById<LinearLayout>(view, 2131362933) ?: missingView(2131362933)
        ViewBindings.findChildViewById<NativeAdLayout>(view, 2131363294) ?: missingView(2131363294)
        val fabButton = ViewBindings.findChildViewById<FloatingActionButton>(view, 2131363394)
            ?: missingView(2131363394)
        ViewBindings.findChildViewById<ConstraintLayout>(view, 2131363493) ?: missingView(2131363493)
        val seekBar = ViewBindings.findChildViewById<SeekBar>(view, 2131363588)
            ?: missingView(2131363588)
        ViewBindings.findChildViewById<CardView>(view, 2131363755) ?: missingView(2131363755)
        ViewBindings.findChildViewById<TextView>(view, 2131363757) ?: missingView(2131363757)
        val firstText = ViewBindings.findChildViewById<TextView>(view, 2131363955)
            ?: missingView(2131363955)
        val secondText = ViewBindings.findChildViewById<TextView>(view, 2131364027)
            ?: missingView(2131364027)
        val thirdText = ViewBindings.findChildViewById<TextView>(view, 2131364032)
            ?: missingView(2131364032)
        val fourthText = ViewBindings.findChildViewById<TextView>(view, 2131364039)
            ?: missingView(2131364039)
        val fifthText = ViewBindings.findChildViewById<TextView>(view, 2131364040)
            ?: missingView(2131364040)
        val sixthText = ViewBindings.findChildViewById<TextView>(view, 2131364041)
            ?: missingView(2131364041)

        // Arguments are positional, so their order must match the AudioPlayerBinding constructor's
        // parameters exactly, or views land in the wrong fields or the call fails to compile.
        binding = AudioPlayerBinding(
            rootLayout, backgroundImage, albumArt, playerLayout, imageView, firstIcon,
            secondIcon, favoriteButton, backButton, moreButton, prevButton,
            nextButton, thirdIcon, fourthIcon, iconFrame, repeatIcon,
            optionsButton, infoButton, fabButton, seekBar, firstText,
            secondText, thirdText, fourthText, fifthText, sixthText
        )
        // The root returned here is the same view that onViewCreated receives.
        return rootLayout
    }

    /**
     * Written by FragmentCallback's default branch after a queue reorder, along with the service's
     * currentIndex.
     */
    var selectedPosition: Int? = 0
    override fun onDestroy() {
        super.onDestroy()
        Log.i(tag, "onDestroy: ")
        (activity as? MainActivity)?.videoController?.invoke()
        // Closes any info menu popup still showing, since it was created from this fragment's
        // view.
        popupWindow?.dismiss()
    }

    /**
     * This is paired with onResume: the visibility flag is cleared, and the floating view is
     * shown if a service is cached.
     */
    override fun onPause() {
        super.onPause()
        Log.i(tag, "onPause: ")
        viewModel.repository.putBoolean("audioPlayerVisiable", false)
        // Only reached when a service has already been cached by the binder observer or by
        // updateModeIcon.
        floatingService?.showFloatingView()
    }

    var seekBarTracking = false
    var pendingState: Int = 0
    var sheetDragging: Boolean = false
    override fun onResume() {
        super.onResume()
        Log.i(tag, "onResume: ")
        // Sets the flag again after onPause cleared it; on a first show onCreateView has already
        // written true.
        viewModel.repository.putBoolean("audioPlayerVisiable", true)
    }
  


    /**
     * The sheet behavior and the list adapter are set up here before any listener can use them,
     * and every observer is tied to viewLifecycleOwner, so a re-created view registers fresh ones
     * without duplicates.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.themeData.observe(
            viewLifecycleOwner, LiveDataObserver2(FragmentCallback(this, 1), 22)
        )
        Analytics.AnalyticsTracker.log("drive_mode")
        AppComponent.logError()


        imageCarousel = view.findViewById(R.id.imageCarousel)



        (binding?.playerLayout?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            // The errorData value serves as a bottom inset for both the player image and the list
            // padding; when it is null the inset is 0.
            bottomMargin = viewModel.errorData.value ?: 0
            // This converts 5 dp to pixels with rounding: at density 2.75 it is 5 × 2.75 + 0.5 =
            // 14.25, which truncates to 14 px.
            marginStart = (5 * android.content.res.Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        }

        val recyclerView = view.findViewById<RecyclerView>(R.id.playlistRecyclerView)
        recyclerView?.setPadding(0, 0, 0, viewModel.errorData.value ?: 0)
        // Requests a new layout pass so that the changed margins and padding take effect.
        view.requestLayout()


        // With one span and FullSpanSizeLookup, every item takes a full row, so the grid behaves
        // as a vertical list.
        val gridLayoutManager2 = GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false).apply {
            spanSizeLookup = FullSpanSizeLookup()
        }
        view.findViewById<RecyclerView>(R.id.playlistRecyclerView)?.run {
            layoutManager = gridLayoutManager2
            adapter = playlistAdapter
        }


        val overlay = view.findViewById<View>(R.id.overlayView)
        val itemTouchHelper = ItemTouchHelper(touchCallback)
        // Drags on the queue rows go through DragSortCallback, which is built with this fragment.
        itemTouchHelper.attachToRecyclerView(recyclerView)
        val bottomSheet = view.findViewById<ConstraintLayout>(R.id.playlistBottomSheet)
        // BottomSheetBehavior.from throws IllegalArgumentException unless the sheet is a direct
        // child of a CoordinatorLayout and has a bottom sheet behavior set in its layout params.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheet.apply {
            // Leaving the sheet unclickable lets it stop taking taps on its empty areas.
            isClickable = false
            isFocusable = false
        }
        bottomSheetBehavior?.addBottomSheetCallback(
            ControlsVisibilityCallback(bottomSheet, this, overlay, 1)
        )
        binding?.backButton?.setOnClickListener(SheetClickListener(this, 0))

        binding?.optionsButton?.setOnClickListener(
            PlayerControlClickListener2(this, view, 4)
        )

        overlay?.setOnClickListener(SheetClickListener(this, 3))

        // The three player observers share PlayerObserver and differ only by kind: play icon 3,
        // current song 0, service state 1.
        viewModel.repository.playIcon.observe(
            viewLifecycleOwner, PlayerObserver(this, 3)
        )

        viewModel.currentSongLive.observe(
            viewLifecycleOwner, PlayerObserver(this, 0)
        )


        viewModel.serviceState.observe(
            viewLifecycleOwner, PlayerObserver(this, 1)
        )


        val fabButton = binding?.fabButton
        if (fabButton != null) {
            fabButton.setOnClickListener(PlayerControlClickListener2(this, view, 0))
        }

        binding?.nextButton?.setOnClickListener(
            PlayerControlClickListener2(this, view, 0)
        )
        binding?.prevButton?.setOnClickListener(
            PlayerControlClickListener2(this, view, 1)
        )
        binding?.favoriteButton?.setOnClickListener(
            PlayerControlClickListener2(this, view, 2)
        )
        binding?.playerLayout?.setOnClickListener(SheetClickListener(this, 1))



        binding?.repeatIcon?.setOnClickListener(
            PlayerControlClickListener2(this, view, 3)
        )
        binding?.moreButton?.setOnClickListener { showQueue() }
        view.findViewById<ImageView>(R.id.bottomShare)?.setOnClickListener(SheetClickListener(this, 2))

        val infoButton = binding?.infoButton
        if (infoButton != null) {
            infoButton.setOnClickListener {
                // The popup gets the playing song's type (null until an observer fills
                // playbackHolder) and the theme value; a chosen item id goes to CallbackDispatcher
                // kind 16, and the popup is stored so that onDestroy can dismiss it.
                DialogHelpers.showMenuPopup(
                    requireActivity(), infoButton, playbackHolder?.songType, repeatMode,
                    { id -> CallbackDispatcher(16, infoButton, this)(id) }, { popupWindow = it }
                )
            }
        }

        binding?.seekBar?.setOnSeekBarChangeListener(SeekBarHandler(this, view, 1))

        val callback = this.requireActivity().onBackPressedDispatcher
        // Because it is registered with viewLifecycleOwner, the callback is removed when the view
        // is destroyed and back presses then fall through to the activity.
        callback.addCallback(viewLifecycleOwner, BackPressCallback(this, 5))

        // Binder kind 4 caches the service and redraws the repeat icon; the theme observer above
        // uses kind 1 of the same callback.
        viewModel.downloadBinder
            .observe(viewLifecycleOwner, LiveDataObserver2(FragmentCallback(this, 4), 22))
        recyclerView?.apply {
            // Taps and scrolls on queue rows are handled by RecyclerTouchListener together with
            // PlaylistScrollListener.
            addOnItemTouchListener(
                RecyclerTouchListener(
                    requireActivity(), this, PlaylistScrollListener(this@AudioPlayerFragment)
                )
            )
        }

    }

    /** The queue sheet opened on the service's queue: its rows are the service's list, which the drags reorder. */
    fun showQueue() {
        // With no service cached, the adapter keeps its previous rows, but it is still refreshed
        // and the sheet still opens.
        floatingService?.let {
            playlistAdapter.dataList = it.playBucket
            // The carousel holds the queue too: a drag moves both (DragSortCallback).
            imageCarousel?.updateItems(it.playBucket)
        }
        // A full refresh is used because the whole list may have been swapped rather than changed
        // in place.
        playlistAdapter.notifyDataSetChanged()
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Set through the popup callback in the info button handler; null until the menu has been
     * opened once.
     */
    var popupWindow: PopupWindow? = null
    // The song playing, as the player's observer last got it.
    var playbackHolder: SongsModel? = null

    val updateIntervalMs = 1000
    /**
     * Created with the fragment, so it already exists when onViewCreated attaches it and showQueue
     * fills it.
     */
    val playlistAdapter = AudioPlayerPlaylistAdapter(true)

    val touchCallback = DragSortCallback(this)

    var firstLoad: Boolean = true
    /**
     * Assigned in onViewCreated; handleBack and showQueue both use it through safe calls.
     */
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    var visible: Boolean = false
    var lastClickTime: Long = 0
   
    var lastProgress: Int = 0


    var lastPosition: Int = 0

   

}

/**
 * The drive-mode player's callbacks, picked by kind: 1 the app theme (Int), 2 back (MainActivity),
 * 4 the service binder, 5 the playing song's index after a queue reorder (Int).
 */
class FragmentCallback(private val fragment: AudioPlayerFragment, private val kind: Int) : (Any?) -> Unit {
    /**
     * The argument is cast according to kind, so a value of the wrong type throws
     * ClassCastException here.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            1 -> {
                // The theme index picks the accent tints of the controls.
                fragment.repeatMode = p1 as Int? ?: 1
                fragment.updateModeIcon()
            }
            2 -> {
                val activity = p1 as MainActivity
                fragment.closeFragmentWithAnimation(activity, "closeDriveMode AudioPlayerFragment")
                // Runs only after the close has been started, and receives the same activity.
                MenuActionHandler(17)(activity)
            }
            4 -> {
                // A null binder is ignored, so the last service stays cached and the icon is not
                // redrawn.
                val binder = p1 as DownloadBinder?
                if (binder != null) {
                    fragment.floatingService = binder.service
                    fragment.updateModeIcon()
                }
            }
            else -> {
                // Any kind other than 1, 2 or 4 lands here and needs a non-null Int; for example,
                // index 3 sets both selectedPosition and the service's currentIndex to 3, so the
                // fragment and the service agree on the playing row.
                val index = p1 as Int
                fragment.selectedPosition = index
                fragment.floatingService?.currentIndex = index
            }
        }
    }
}
