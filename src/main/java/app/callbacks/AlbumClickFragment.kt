/*
 * Shows the tracks of one album in a list with sorting, shuffle, multi-select and a mini player
 * bar. onCreateView builds a RippleListBinding from the inflated layout. onViewCreated then reads
 * the album title, tracks and saved sort settings from the shared MainViewModel, attaches a
 * SelectedSubItemAdapter to the RecyclerView, and registers click listeners and LiveData observers
 * tied to the view lifecycle. sortTracks reorders albumTracks in place and hands the result back
 * to the adapter; onViewCreated runs it once for the first display. handleSelectedItems works on
 * the adapter's current selection and then leaves selection mode.
 */
package app.callbacks

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.talnevia.elysiumsdk.forceupdate.ClickActionDispatcher
import com.google.android.material.appbar.AppBarLayout
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.modifiers.b
import com.skyfishjy.library.RippleBackground
import de.hdodenhof.circleimageview.CircleImageView
import java.util.ArrayList
import java.util.Collections
import kotlin.jvm.internal.Ref
import app.activity.ActivityLazyProvider
import app.activity.LiveDataObserver
import app.activity.LiveDataObserver2
import databinding.PlayerControlsBinding
import app.binding.RippleListBinding
import app.threadcontext.SwitchFunction
import analytics.Analytics
import app.viewmodel.LazyViewModelInitializer
import app.model2.MediaItem2
import app.model2.PlayBucket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.runWhenAttached
import app.library.MainViewModel
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.SelectedSubItemAdapter
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class AlbumClickFragment : Fragment() {

    /**
     * Set only by onCreateView, and only once every required child has been found. onViewCreated
     * reads it through casts and a non-null assertion, so it must be set before onViewCreated
     * runs.
     */
    var binding: RippleListBinding? = null

    /**
     * Despite its name, this holds viewModel.isSortedAsc and is passed to sortTracks as the
     * descending flag. When it is false the sort icon shows ic_up; otherwise it shows ic_down.
     */
    var isGridLayout: Boolean = true

    /**
     * onViewCreated replaces this with viewModel.historyItems. sortTracks sorts this list in
     * place; a null value skips sorting but is still passed to the adapter.
     */
    var albumTracks: ArrayList<MediaItem2>? = ArrayList()
    /**
     * Shown as the title. When it is null, "No Name Found" is sent to the adapter instead.
     */
    var albumName: String? = null

    /**
     * The view model is created on first access to viewModel. NONE means there is no
     * synchronization, so it should only be reached from the main thread.
     */
    val viewModelLazy = lazy(
        LazyThreadSafetyMode.NONE,
        LazyViewModelInitializer(this, 2, ActivityLazyProvider(this, 4))
    )

    /**
     * Casts the lazily built instance, so an initializer that yields any other type throws
     * ClassCastException here.
     */
    val viewModel: MainViewModel
        get() = viewModelLazy.value as MainViewModel

    /**
     * Created together with the fragment rather than with each view, so its selection LiveData
     * survives view recreation; onViewCreated attaches it to rvTracks.
     */
    val adapter = SelectedSubItemAdapter()

    /**
     * Set to true only by sortTracks, when a non-premium album with more than five tracks is
     * sorted. This class never sets it back to false.
     */
    var hasLongList = false
    /**
     * onViewCreated overwrites this from the "audioSortBy" pref, which sortTracks writes, so the
     * last chosen key comes back when the view is recreated.
     */
    var sortMode = 2

    /**
     * Passed unchanged to each adapter.setListDate call; this class never changes it from -1.
     */
    var selectedAlbumIndex = -1

    var defaultParams = PlayBucket()

    /**
     * Uses only the selected items that are not hidden, then switches selection mode off.
     */
    fun handleSelectedItems() {
        // Shared with the callback built by b(13, ...) so that callback can report whether a media
        // scan is needed; the flag starts false.
        val scanRequested = Ref.BooleanRef()
        val items = ArrayList<MediaItem2>()
        for (item in adapter.selectedListItems) {
            if (!item.hidden) {
                items.add(item)
            }
        }
        // If nothing visible is selected (for example, three picks that are all hidden),
        // MainActivityAction mode 4 runs instead and selection mode is left on, because the return
        // skips the disable step.
        if (items.size <= 0) {
            runWhenAttached(MainActivityAction(this, 4))
            return
        }
        runWhenAttached { b(13, scanRequested, items).invoke(it) }
        // The flag is read right after the callback is scheduled, so the scan intent is only sent
        // if that callback has already set the flag by this point.
        if (scanRequested.element) {
            // Ask the media scanner to refresh the changed files
            val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
            runWhenAttached { b(14, intent, this).invoke(it) }
        }
        // Selection mode is turned off only when the LiveData holds true; a null or false value
        // leaves it unchanged.
        if (adapter.isSelectionEnable.value != null) {
            val value = adapter.isSelectionEnable.value
            if (value!!) {
                adapter.isSelectionEnable.value = false
            }
        }
    }

    /**
     * Saves sortBy, sorts albumTracks in place with a key selector picked from sortBy and
     * descending, and pushes the list back to the adapter. Keys 0 to 3 each have an ascending and
     * a descending branch, and each branch uses its own SwitchFunction. A descending branch wraps
     * its SortComparator in Collections.reverseOrder. Any other key is saved but leaves the list
     * and the adapter untouched.
     */
    fun sortTracks(sortBy: Int, descending: Boolean) {
        // This runs before the try, so the key is saved before any sorting, and an exception from
        // the write itself reaches the caller.
        viewModel.repository.prefs.putInt("audioSortBy", sortBy)
        try {
            if (sortBy != 0) {
                if (sortBy != 1) {
                    if (sortBy != 2) {
                        if (sortBy == 3) {
                            if (!descending) {
                                // For keys 3 and 1, a NumberFormatException is caught inside the
                                // branch. The adapter update is skipped, but the hasLongList check
                                // below still runs.
                                try {
                                    val keySelector = SwitchFunction(3)
                                    val tracks = albumTracks
                                    if (tracks != null) {
                                        Collections.sort(tracks, SortComparator(keySelector, 0))
                                    }
                                    adapter.setListDate(
                                        "album", albumName ?: "No Name Found", albumTracks, null,
                                        viewModel.isPremium, selectedAlbumIndex
                                    )
                                } catch (e: NumberFormatException) {
                                    Analytics.logInfo()
                                }
                            } else {
                                try {
                                    val keySelector = SwitchFunction(4)
                                    val tracks = albumTracks
                                    if (tracks != null) {
                                        Collections.sort(tracks, Collections.reverseOrder(SortComparator(keySelector, 0)))
                                    }
                                    adapter.setListDate(
                                        "album", albumName ?: "No Name Found", albumTracks, null,
                                        viewModel.isPremium, selectedAlbumIndex
                                    )
                                } catch (e: NumberFormatException) {
                                    Analytics.logInfo()
                                }
                            }
                        }
                    } else if (!descending) {
                        val keySelector = SwitchFunction(24)
                        val tracks = albumTracks
                        if (tracks != null) {
                            Collections.sort(tracks, SortComparator(keySelector, 0))
                        }
                        // Only the key 2 ascending branch launches the adapter update through
                        // lifecycleScope on the main dispatcher. There it runs after this call
                        // rather than inline, and it is dropped if the fragment lifecycle ends
                        // first.
                        lifecycleScope.launch(Dispatchers.Main) {
                            adapter.setListDate(
                                "album", albumName ?: "No Name Found", albumTracks, null,
                                viewModel.isPremium, selectedAlbumIndex
                            )
                        }
                    } else {
                        val keySelector = SwitchFunction(18)
                        val tracks = albumTracks
                        if (tracks != null) {
                            Collections.sort(tracks, Collections.reverseOrder(SortComparator(keySelector, 0)))
                        }
                        adapter.setListDate(
                            "album", albumName ?: "No Name Found", albumTracks, null,
                            viewModel.isPremium, selectedAlbumIndex
                        )
                    }
                } else if (!descending) {
                    try {
                        val keySelector = SwitchFunction(22)
                        val tracks = albumTracks
                        if (tracks != null) {
                            Collections.sort(tracks, SortComparator(keySelector, 0))
                        }
                        adapter.setListDate(
                            "album", albumName ?: "No Name Found", albumTracks, null,
                            viewModel.isPremium, selectedAlbumIndex
                        )
                    } catch (e: NumberFormatException) {
                        Analytics.logInfo()
                    }
                } else {
                    try {
                        val keySelector = SwitchFunction(23)
                        val tracks = albumTracks
                        if (tracks != null) {
                            Collections.sort(tracks, Collections.reverseOrder(SortComparator(keySelector, 0)))
                        }
                        adapter.setListDate(
                            "album", albumName ?: "No Name Found", albumTracks, null,
                            viewModel.isPremium, selectedAlbumIndex
                        )
                    } catch (e: NumberFormatException) {
                        Analytics.logInfo()
                    }
                }
            } else if (!descending) {
                val keySelector = SwitchFunction(17)
                val tracks = albumTracks
                if (tracks != null) {
                    Collections.sort(tracks, SortComparator(keySelector, 0))
                }
                adapter.setListDate(
                    "album", albumName ?: "No Name Found", albumTracks, null,
                    viewModel.isPremium, selectedAlbumIndex
                )
            } else {
                val keySelector = SwitchFunction(21)
                val tracks = albumTracks
                if (tracks != null) {
                    Collections.sort(tracks, Collections.reverseOrder(SortComparator(keySelector, 0)))
                }
                adapter.setListDate(
                    "album", albumName ?: "No Name Found", albumTracks, null,
                    viewModel.isPremium, selectedAlbumIndex
                )
            }
            // Example: eight tracks, a non-premium user and the flag still false set it to true.
            // Five tracks or fewer, or a premium user, leave it unchanged.
            val tracks = albumTracks
            if ((tracks?.size ?: 0) > 5 && !viewModel.isPremium && !hasLongList) {
                hasLongList = true
            }
        } catch (e: Exception) {
            Analytics.logInfo()
        }
    }

    /**
     * Inflates ripple_list without attaching it to the container. Each required child is then
     * checked in turn, nesting one level deeper per view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view =
            inflater.inflate(R.layout.ripple_list, container, false)

        // Every child view is required; the first missing id is reported
        var id = 2131361971
        if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131361971) != null) {
            id = 2131362015
            val appBarLayout = ViewBindings.findChildViewById<AppBarLayout>(view, 2131362015)
            if (appBarLayout != null) {
                id = 2131362315
                if (ViewBindings.findChildViewById<Toolbar>(view, 2131362315) != null) {
                    id = 2131362538
                    if (ViewBindings.findChildViewById<ImageView>(view, 2131362538) != null) {
                        id = 2131362670
                        if (ViewBindings.findChildViewById<RippleBackground>(view, 2131362670) != null) {
                            id = 2131362691
                            val controlsView = ViewBindings.findChildViewById<View>(view, 2131362691)
                            if (controlsView != null) {
                                // The controls child is bound as its own PlayerControlsBinding
                                // before the remaining checks continue.
                                val playerControls = PlayerControlsBinding.bind(controlsView)
                                id = 2131362774
                                val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362774)
                                if (ivBack != null) {
                                    id = 2131362792
                                    // This child and a few others are only checked for presence
                                    // and are not kept; onViewCreated looks this one up again by
                                    // the same id.
                                    if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362792) != null) {
                                        id = 2131362839
                                        val selectionRipple =
                                            ViewBindings.findChildViewById<RippleBackground>(view, 2131362839)
                                        if (selectionRipple != null) {
                                            id = 2131362840
                                            if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362840) != null) {
                                                id = 2131362849
                                                val ivSelectAll =
                                                    ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362849)
                                                if (ivSelectAll != null) {
                                                    id = 2131362855
                                                    val ivShuffle =
                                                        ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362855)
                                                    if (ivShuffle != null) {
                                                        id = 2131362856
                                                        val ivSortOrder =
                                                            ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362856)
                                                        if (ivSortOrder != null) {
                                                            id = 2131363532
                                                            if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131363532) != null) {
                                                                // The inflated root is itself the ConstraintLayout
                                                                // and is passed to RippleListBinding twice: once as
                                                                // the root and once as a layout field.
                                                                val rootLayout = view as ConstraintLayout
                                                                id = 2131363575
                                                                val rvTracks =
                                                                    ViewBindings.findChildViewById<RecyclerView>(view, 2131363575)
                                                                if (rvTracks != null) {
                                                                    id = 2131363924
                                                                    val tvTitle =
                                                                        ViewBindings.findChildViewById<TextView>(view, 2131363924)
                                                                    if (tvTitle != null) {
                                                                        id = 2131363954
                                                                        val tvSelectionCount =
                                                                            ViewBindings.findChildViewById<TextView>(view, 2131363954)
                                                                        if (tvSelectionCount != null) {
                                                                            id = 2131364078
                                                                            val bottomSpace =
                                                                                ViewBindings.findChildViewById<View>(view, 2131364078)
                                                                            if (bottomSpace != null) {
                                                                                id = 2131364132
                                                                                val bottomView =
                                                                                    ViewBindings.findChildViewById<View>(view, 2131364132)
                                                                                if (bottomView != null) {
                                                                                    // Assigned only when every check passes. Otherwise
                                                                                    // control falls through to the throw, and binding
                                                                                    // keeps whatever value it had before.
                                                                                    binding = RippleListBinding(
                                                                                        rootLayout, appBarLayout, playerControls,
                                                                                        ivBack, selectionRipple, ivSelectAll,
                                                                                        ivShuffle, ivSortOrder, rootLayout, rvTracks,
                                                                                        tvTitle, tvSelectionCount, bottomSpace,
                                                                                        bottomView
                                                                                    )
                                                                                    return rootLayout
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id of the first missing child into its package:type/entry name
        // for the error message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        super.onResume()
        // Runs the same action that onViewCreated runs, so it repeats each time the fragment comes
        // back to the foreground.
        runWhenAttached(MainActivityAction(this, 0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restores the key that sortTracks last saved; the first sort below uses it.
        sortMode = viewModel.repository.prefs.getInt("audioSortBy")
        Analytics.logInfo()
        Log.e("CHECK_FOLDER", "AlbumClickFragment")

        // Both lines use an unchecked as cast, so a null binding, or layout params that are not
        // ConstraintLayout.LayoutParams, throw right here.
        val downloadingLayoutParams =
            binding?.bottomSpace?.layoutParams as ConstraintLayout.LayoutParams
        val currentTrackLayoutParams =
            binding?.appBarLayout?.layoutParams as ConstraintLayout.LayoutParams

        Analytics.logInfo()

        // A null LiveData value falls back to a zero margin. For example, an errorData value of
        // 120 gives bottomSpace a 120 px bottom margin.
        downloadingLayoutParams.bottomMargin = viewModel.errorData.value ?: 0
        view.requestLayout()

        Analytics.logInfo()

        currentTrackLayoutParams.topMargin = viewModel.loadingData.value ?: 0
        view.requestLayout()

        // The stored flag also serves as the descending argument for the first sort below.
        isGridLayout = viewModel.isSortedAsc
        val sortIcon = binding?.ivSortOrder

        if (!isGridLayout) {
            sortIcon?.setImageResource(R.drawable.ic_up)
        } else {
            sortIcon?.setImageResource(R.drawable.ic_down)
        }

        // Title and tracks are read from the view model each time the view is created, so the
        // screen shows whatever those values hold at that moment.
        albumName = viewModel.lastQuery
        albumTracks = viewModel.historyItems

        val titleView = binding?.tvTitle
        titleView?.text = albumName

        binding?.ivBack?.setOnClickListener(SelectionClickListener2(this, 0))

        val lm = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        val recyclerView = binding?.rvTracks
        recyclerView?.layoutManager = lm
        recyclerView?.adapter = adapter

        // Launched on the fragment's lifecycleScope, so it runs after onViewCreated returns and
        // uses the sortMode and isGridLayout values current at that time.
        lifecycleScope.launch(Dispatchers.Main) { sortTracks(sortMode, isGridLayout) }

        val progressBar = binding?.playerControls?.progressBar as ProgressBar?
        viewModel.serviceState.observe(viewLifecycleOwner, LiveDataObserver2(b(16, this, progressBar), 1))

        val controls = binding?.playerControls
        val poster = controls?.ivPlay as AppCompatImageView?
        val controlsTitle = controls?.playerLayout
        val nextBtn: View? = controls?.ivNext as AppCompatImageView?
        val preBtn: View? = controls?.ivPrevious as AppCompatImageView?
        if (poster != null) {
            poster.setOnClickListener(ClickActionDispatcher(24, poster, poster))
        }
        preBtn?.setOnClickListener(PlayerViewClickListener(view, 0))
        nextBtn?.setOnClickListener(ClickActionDispatcher(21, view, this))

        viewModel.getSongsLive().observe(viewLifecycleOwner, LiveDataObserver(this, 1))

        // The non-null assertion throws here if onCreateView never set binding.
        val cvSongImage = binding!!.playerControls.cvSongImage as CircleImageView
        viewModel.repository.miniPlayerStatus.observe(viewLifecycleOwner, ViewStateObserver(this, cvSongImage, poster, 0))

        // The host is reached through the next button's context. A null button, or a host that is
        // not MainActivity, makes this cast fail.
        val context = nextBtn?.context
        val mainFragment = (context as MainActivity).mainFragment
        // Without a mainFragment, the observer for the controls layout is not registered, but the
        // click listener below is still set.
        if (mainFragment != null) {
            mainFragment.loadingData.observe(viewLifecycleOwner, ViewStateObserver(view, this, controlsTitle, 1))
        }
        controlsTitle?.setOnClickListener(PlayerViewClickListener(view, 1))
        if (sortIcon != null) {
            sortIcon.setOnClickListener(PlayerClickListener(this, sortIcon, 0))
        }

        val shuffleView = binding?.ivShuffle
        shuffleView?.requestFocus()
        if (shuffleView != null) {
            shuffleView.setOnClickListener(PlayerClickListener(this, shuffleView, 1))
        }

        // onResume runs this same action, so on first display it is queued twice.
        runWhenAttached(MainActivityAction(this, 0))

        val selectionBinding = binding
        val selectAllSelection: View? = selectionBinding?.ivSelectAll
        // This view is not stored in RippleListBinding, so it is looked up again by the raw id
        // that onCreateView checks.
        val selectNoneSelection: View? = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362792)
        val selectInvertSelection: View? = selectionBinding?.selectionRipple
        val selectionCountText: TextView? = selectionBinding?.tvSelectionCount

        // A single SelectionModeCallback receives the sort, shuffle and title views plus the
        // selection controls, and runs on each change of isSelectionEnable.
        adapter.isSelectionEnable.observe(
            viewLifecycleOwner,
            LiveDataObserver2(
                SelectionModeCallback(
                    sortIcon, shuffleView, titleView, selectAllSelection, selectNoneSelection,
                    selectInvertSelection, selectionCountText, this, 1
                ),
                1
            )
        )

        // Every change in the adapter's selection count goes to a callback built from the count
        // text view and this fragment.
        adapter.selectionCount.observe(viewLifecycleOwner, LiveDataObserver2(b(15, selectionCountText, this), 1))

        // SelectionClickListener2 modes 1 to 3 are attached here; mode 0 was already used for the
        // back button.
        selectAllSelection?.setOnClickListener(SelectionClickListener2(this, 1))
        selectInvertSelection?.setOnClickListener(SelectionClickListener2(this, 2))
        selectNoneSelection?.setOnClickListener(SelectionClickListener2(this, 3))

        // Each theme change runs MainActivityAction mode 1 for as long as the view exists.
        viewModel.themeData.observe(viewLifecycleOwner, LiveDataObserver2(MainActivityAction(this, 1), 1))
    }
}
