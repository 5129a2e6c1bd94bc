/*
 * Builds and drives the app's main screen: it inflates the layout, checks that every required
 * child view exists, and wraps the views it keeps in binding objects. onViewCreated then wires
 * click listeners, MainViewModel LiveData observers and the three bottom-sheet behaviors onto that
 * binding. Public methods called by the activity and child screens store their arguments in
 * MainViewModel, such as queues, positions and search text, and hand the rest to runWhenAttached
 * as numbered actions or tasks. Audio and video playback start by publishing a list in
 * SharedStateHolder under its lock, then starting and binding the matching service; closeServices
 * stops and unbinds both. Taps are debounced against SystemClock.elapsedRealtime, and lifecycle
 * order matters: binding, menuBehavior, feedbackBehavior, exitBehavior and reviewManager stay null
 * until onCreateView and onViewCreated have run.
 */
package musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment

import app.ui.applyImmersiveUi
import app.ui.isServiceRunning
import app.ui.runWhenAttached
import app.ui.showToast
import app.ui.updateBottomNavigation

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import app.main.callbacks.MainFragmentAction
import app.main.callbacks.MainFragmentCallback
import app.main.callbacks.MainFragmentClickListener
import app.main.callbacks.MainFragmentLazyDependency
import app.main.callbacks.MainFragmentRef
import callbacks.MainFragmentRunnable
import app.main.callbacks.MainFragmentTabListener
import app.main.callbacks.MainFragmentTask
import app.main.callbacks.ClickHandler
import app.model2.MediaItem2
import app.main.callbacks.MainIntentHandler
import callbacks.MenuSheetCallback
import app.main.callbacks.SleepCountDownTimer
import clicks.SheetClickListener
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import musicplayer.hdvideoplayer.backgroundmusic.R
import databinding.FeedbackSheetBinding
import app.binding.MainFragmentBinding
import databinding.PlaylistBarBinding
import app.binding.SongListBinding
import dispatch.CallbackDispatcher
import exitsheet.ExitSheetBinding
import app.ui.DialogHelpers
import helpers.MenuItemClickListener
import helpers.MenuSheetStateCallback
import app.ui.SharedStateHolder
import app.model2.SongRecord
import app.ui.ThemeUtils
import app.ui.SheetFadeCallback
import holders.ViewHolderBinding
import app.viewmodel.LazyViewModelInitializer
import app.callbacks.AlbumClickFragment
import app.callbacks.ArtistClickFragment
import app.callbacks.MarginUpdater
import app.backend.TaskHandler
import app.text.LocaleUtils
import analytics.Analytics
import app.model2.PlayBucket
import app.model2.PlaylistModel
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.LocaleHelper.views.LocaleTextTextView
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.HomeFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment.ContainerFragment
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.ServiceReceiver
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer.FloatingVideoPlayerService
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer.VideoPlayerServiceReceiver
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import musicplayer.hdvideoplayer.backgroundmusic.utils.SmartViewPager
import app.activity.LiveDataObserver2
import app.player.VideoPlayerFragment
import results.IntentSenderResultCallback
import app.mainboard.callbacks.ClickDispatcher
import app.mainboard.callbacks.NotificationHelper
import tasks.FragmentTask
import app.legacy.AvatarBinding
import app.library.MainViewModel
import java.util.Locale
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import java.util.Objects

/**
 * The fragment owns the screen's binding and sheet behaviors between view creation and
 * destruction, and it registers itself with MainActivity as the target for callbacks and the video
 * controller.
 */
class MainFragment : Fragment() {
    /**
     * A saved language is applied to the context before inflation, so localized text views created
     * below resolve their strings in that locale. Each required() call throws a
     * NullPointerException that names the missing id. A layout without any of these views
     * therefore fails here, at inflation, instead of later at first use. Many calls only check
     * that a view is present and discard the result.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // getLanguageCode is read twice. A non-empty code is turned into a Locale and set on the
        // context; an empty one leaves the current locale in place.
        if (viewModel.getLanguageCode() != "") {
            LocaleUtils.setLocale(Locale(viewModel.getLanguageCode()), requireContext())

        }

        // Finds a required child view or fails naming the missing id
        fun <T : View> required(parent: View, id: Int): T =
            ViewBindings.findChildViewById<T>(parent, id)
                ?: throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        val view = inflater.inflate(2131558617, container, false)
        val mainFrame = required<FrameLayout>(view, 2131362322)
        required<ConstraintLayout>(view, 2131362424)
        required<FragmentContainerView>(view, 2131362552)

        // The included song-list root is cast to ConstraintLayout below, so a different root type
        // there throws ClassCastException during inflation.
        val songListView = required<View>(view, 2131362690)
        val songListLayout = songListView as ConstraintLayout
        required<AppCompatImageView>(songListView, 2131362768)
        required<AppCompatImageView>(songListView, 2131362771)
        val songListImage = required<AppCompatImageView>(songListView, 2131362773)
        required<LottieAnimationView>(songListView, 2131362844)
        required<AppCompatImageView>(songListView, 2131362857)
        required<LinearLayout>(songListView, 2131362910)
        val songListItem1 = required<LinearLayout>(songListView, 2131362911)
        val songListItem2 = required<LinearLayout>(songListView, 2131362912)
        val songListItem3 = required<LinearLayout>(songListView, 2131362928)
        val songListItem4 = required<LinearLayout>(songListView, 2131362938)
        required<TextView>(songListView, 2131363922)
        required<LocaleTextTextView>(songListView, 2131363927)
        val songListLabel = required<LocaleTextTextView>(songListView, 2131363932)
        required<TextView>(songListView, 2131364010)
        required<LocaleTextTextView>(songListView, 2131364044)
        val songListMark1 = required<View>(songListView, 2131364072)
        val songListMark2 = required<View>(songListView, 2131364073)
        val songListMark3 = required<View>(songListView, 2131364074)
        val songListMark4 = required<View>(songListView, 2131364075)
        val songListMark5 = required<View>(songListView, 2131364076)
        // SongListBinding receives only the song-list views kept in locals above; the views whose
        // results were discarded were only checked for presence.
        val songList = SongListBinding(
            songListLayout, songListImage, songListItem1, songListItem2, songListItem3, songListItem4,
            songListLabel, songListMark1, songListMark2, songListMark3, songListMark4, songListMark5
        )

        val playlistBarView = required<View>(view, 2131362691)
        // The playlist bar is bound through its binding class's own bind method, not through the
        // manual lookups used for the other sections.
        val playlistBar = PlaylistBarBinding.bind(playlistBarView)

        val avatarView = required<View>(view, 2131362693)
        val avatarLayout = avatarView as ConstraintLayout
        required<AppCompatImageView>(avatarView, 2131362795)
        required<AppCompatImageView>(avatarView, 2131362845)
        val avatarIcon = required<ImageView>(avatarView, 2131362848)
        val avatarLottie = required<LottieAnimationView>(avatarView, 2131362852)
        required<AppCompatImageView>(avatarView, 2131362853)
        required<AppCompatImageView>(avatarView, 2131362854)
        val avatarShuffle = required<LinearLayout>(avatarView, 2131363703)
        val avatarButton = required<Button>(avatarView, 2131363740)
        required<TextView>(avatarView, 2131363754)
        val avatarText = required<TextView>(avatarView, 2131363755)
        val avatar = AvatarBinding(avatarLayout, avatarIcon, avatarLottie, avatarShuffle, avatarButton, avatarText, 5)
        // The inflated view itself is the CoordinatorLayout root. It is passed twice to
        // MainFragmentBinding below, once as root and once as the progress-overlay slot.
        val rootLayout = view as CoordinatorLayout

        val exitView = required<View>(view, 2131362957)
        val exitPositive = required<Button>(exitView, 2131361907)
        required<ImageView>(exitView, 2131361909)
        required<TextView>(exitView, 2131361912)
        val exitNegative = required<Button>(exitView, 2131361914)
        required<RelativeLayout>(exitView, 2131361891)
        required<TextView>(exitView, 2131361919)
        required<ImageView>(exitView, 2131361921)
        required<CardView>(exitView, 2131361923)
        required<MediaView>(exitView, 2131361928)
        required<com.yandex.mobile.ads.nativeads.MediaView>(exitView, 2131361894)
        required<NativeAdView>(exitView, 2131361896)
        required<CardView>(exitView, 2131361940)
        required<TextView>(exitView, R.id.age)
        required<AppCompatTextView>(exitView, 2131362141)
        required<TextView>(exitView, R.id.domain)
        required<ConstraintLayout>(exitView, 2131362480)
        val exitLayout = exitView as ConstraintLayout
        required<ImageView>(exitView, R.id.favicon)
        required<ImageView>(exitView, R.id.feedback)
        required<TextView>(exitView, R.id.price)
        val exitContent = required<ConstraintLayout>(exitView, 2131363493)
        required<TextView>(exitView, 2131363508)
        required<TextView>(exitView, R.id.sponsored)
        required<TextView>(exitView, 2131363762)
        required<TextView>(exitView, 2131363763)
        val exitDivider = required<View>(exitView, 2131364080)
        required<TextView>(exitView, R.id.warning)
        required<TextView>(exitView, 2131364181)
        required<TextView>(exitView, 2131364182)
        required<com.yandex.mobile.ads.nativeads.NativeAdView>(exitView, 2131364183)
        // exitLayout fills two slots of ExitSheetBinding, so the sheet's root and its layout field
        // point to the same view.
        val exitSheet = ExitSheetBinding(exitLayout, exitPositive, exitNegative, exitLayout, exitContent, exitDivider)

        val feedbackView = required<View>(view, 2131362958)
        val feedbackLayout = feedbackView as ConstraintLayout
        val feedbackYes = required<TextView>(feedbackView, 2131362119)
        val feedbackNo = required<TextView>(feedbackView, 2131362125)
        val feedbackContent = required<ConstraintLayout>(feedbackView, 2131362248)
        required<RelativeLayout>(feedbackView, 2131362397)
        required<ConstraintLayout>(feedbackView, 2131362550)
        required<ImageView>(feedbackView, 2131362679)
        required<TextView>(feedbackView, 2131363965)
        val feedbackDivider = required<View>(feedbackView, 2131364080)
        val feedbackSpacer = required<View>(feedbackView, 2131364110)
        // feedbackLayout serves as both the binding root and sheetRoot; feedbackBehavior is later
        // built from sheetRoot and attaches to this same view.
        val askForFeedback = FeedbackSheetBinding(
            feedbackLayout, feedbackLayout, feedbackYes, feedbackNo, feedbackContent, feedbackDivider, feedbackSpacer, 3
        )

        val menuView = required<View>(view, 2131362961)
        required<CardView>(menuView, 2131362250)
        required<ConstraintLayout>(menuView, 2131362255)
        required<ConstraintLayout>(menuView, 2131362257)
        required<ConstraintLayout>(menuView, 2131362258)
        required<ConstraintLayout>(menuView, 2131362260)
        required<ConstraintLayout>(menuView, 2131362261)
        required<ConstraintLayout>(menuView, 2131362262)
        required<ConstraintLayout>(menuView, 2131362264)
        required<ConstraintLayout>(menuView, 2131362266)
        required<ConstraintLayout>(menuView, 2131362268)
        required<ConstraintLayout>(menuView, 2131362275)
        required<ImageView>(menuView, 2131362671)
        required<ImageView>(menuView, 2131362744)
        required<ImageView>(menuView, 2131362748)
        required<ImageView>(menuView, 2131362749)
        required<ImageView>(menuView, 2131362751)
        required<ImageView>(menuView, 2131362752)
        required<ImageView>(menuView, 2131362753)
        required<ImageView>(menuView, 2131362754)
        required<ImageView>(menuView, 2131362755)
        val menuLayout = menuView as ConstraintLayout
        required<ConstraintLayout>(menuView, 2131363182)
        required<LocaleTextTextView>(menuView, 2131363891)
        required<LocaleTextTextView>(menuView, 2131363897)
        required<LocaleTextTextView>(menuView, 2131363898)
        required<LocaleTextTextView>(menuView, 2131363900)
        required<LocaleTextTextView>(menuView, 2131363901)
        required<LocaleTextTextView>(menuView, 2131363902)
        required<LocaleTextTextView>(menuView, 2131363904)
        required<AppCompatTextView>(menuView, 2131363905)
        required<TextView>(menuView, 2131363923)
        required<TextView>(menuView, 2131363993)
        required<TextView>(menuView, 2131363994)
        val menuDivider = required<View>(menuView, 2131364082)
        val menuSpacer = required<View>(menuView, R.id.view)
        // ViewHolderBinding receives menuLayout twice; showMenuSheet later reads both root and
        // sheetLayout, and they point to the same view.
        val menuBottomSheet = ViewHolderBinding(10, menuLayout, menuLayout, menuDivider, menuSpacer)

        val pager = required<SmartViewPager>(view, 2131363705)
        val testText = required<TextView>(view, 2131363878)
        val frameA = required<FrameLayout>(view, 2131364121)
        val frameB = required<FrameLayout>(view, 2131364117)
        val container1 = required<FragmentContainerView>(view, 2131364139)
        val container2 = required<FragmentContainerView>(view, 2131364140)
        val container3 = required<FragmentContainerView>(view, 2131364141)
        val container4 = required<FragmentContainerView>(view, 2131364142)
        val container5 = required<FragmentContainerView>(view, 2131364143)

        // The binding is kept in a field for the rest of the fragment's life; other methods read
        // it with ?. or with !!, and nothing in this class clears it.
        binding = MainFragmentBinding(
            rootLayout, mainFrame, songList, playlistBar, avatar, rootLayout, exitSheet, askForFeedback,
            menuBottomSheet, pager, testText, frameA, frameB, container1, container2, container3,
            container4, container5
        )
        // The !! cannot fail here because the field was assigned on the previous statement.
        return binding!!.root
    }

    val logTag = "MainFragment"

    // General UI/State
    var clickCountInt = 0
    /**
     * pendingCount, pendingRequest and premiumPending are not read or written by any method of
     * this class.
     */
    var pendingCount = 0
    var pendingRequest = 0
    var premiumPending = false
    var isPremium = false
    /**
     * loadingData is set to false in onViewCreated, to true by activatePlaylistBar, and back to
     * false when playVideoOnce runs while the floating audio service is referenced.
     */
    val loadingData = MutableLiveData<Boolean>()

    // Bottom sheets
    var menuBehavior: BottomSheetBehavior<*>? = null
    /**
     * These stay null until onViewCreated creates them; hideMenuSheet and setupMenuSheet check for
     * null, so calls before that point do nothing to the sheets.
     */
    var feedbackBehavior: BottomSheetBehavior<*>? = null
    var exitBehavior: BottomSheetBehavior<*>? = null
    var sleepCountDownTimer: SleepCountDownTimer? = null
    // Minutes of the running sleep timer; 0 when none runs
    var sleepMinutes = 0
    /**
     * Set in onCreateView; onViewCreated and showMenuSheet read it with !!, so they must not run
     * before the view exists.
     */
    var binding: MainFragmentBinding? = null

    // ViewModels & Models
    val viewModelLazy: Lazy<Any?> =
        lazy(LazyThreadSafetyMode.NONE, LazyViewModelInitializer(this, 26, MainFragmentLazyDependency(this, 0)))
    /**
     * The settings dependency uses a synchronized lazy, so unlike viewModelLazy it may be touched
     * from several threads.
     */
    val lazySettings: Lazy<Any?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, MainFragmentLazyDependency(this, 1))
    /**
     * Each read of viewModel casts the lazy value again; the first read happens in onCreate if the
     * audio service is running, otherwise in onCreateView.
     */
    val viewModel: MainViewModel
        get() = viewModelLazy.value as MainViewModel
    /**
     * The item the audio service starts from. openPlayBucket sets it, and startAudioService does
     * nothing while it is null.
     */
    var playBucket: PlayBucket? = null

    // Fragments & Services
    var containerFragment: ContainerFragment? = null
    /**
     * containerFragment and homeFragment are looked up in onViewCreated by container id and remain
     * null if those containers hold a fragment of another type.
     */
    var homeFragment: HomeFragment? = null
    var videoPlayerFragment: VideoPlayerFragment? = null
    var floatingService: FloatingLayoutService? = null
    var floatingVideoService: FloatingVideoPlayerService? = null
    var albumFragment: AlbumClickFragment? = null
    var artistFragment: ArtistClickFragment? = null
    // Misc
    var premiumFlag: Boolean? = false
    var premiumState: Boolean? = premiumFlag
    /**
     * False from pauseInternal until resumeInternal; playVideoOnce opens nothing while it is
     * false.
     */
    var isFragmentActive = true
    var backEnabled: Boolean = true
    var updateDialog: AlertDialog? = null
    // The open dialog (sleep timer, rating ...) that the back press dismisses
    var dialog: AlertDialog? = null
    /**
     * Shared by openLibrary and search, so a tap on either one blocks both for CLICK_DEBOUNCE_TIME
     * milliseconds.
     */
    var lastClickTime = 0L
    /**
     * Milliseconds, compared against SystemClock.elapsedRealtime, which keeps counting during deep
     * sleep and is not affected by changes to the wall clock.
     */
    val CLICK_DEBOUNCE_TIME = 1000
    var tabIndex = 0
    /**
     * Nullable; updateViews treats both null and false as not playing.
     */
    var isPlaying: Boolean? = false
    var isBound: Boolean? = false
    var videosInitialized = false

    // The video list and position that MainActivity reopens in the floating window, whether the
    // players run in their floating windows, and whether the app was opened with a file
    var videoList: ArrayList<*> = arrayListOf<Any?>()
    var videoPosition = 0
    var isFloatingMode: Boolean? = false
    var openedFromIntent = false

    // Taps on the avatar icon; the tapLimit-th shows the install id
    var tapCount = 0
    /**
     * With tapLimit 5, the fifth tap in a series is the one that acts.
     */
    val tapLimit = 5

    // An update downloaded in the background asks for a restart.
    val updateListener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) showUpdateDialog()
    }
    /**
     * Shared by openAudioPlayer and playVideoOnce, so opening one player blocks the other for
     * OPEN_DEBOUNCE_TIME milliseconds.
     */
    var lastOpenTime = 0L
    val MAX_RETRIES = 15
    var pendingList = ArrayList<Any>()
    /**
     * Position of playBucket within the last queue sent by openPlayBucket; startAudioService
     * writes it into the item's title as a decimal string.
     */
    var sourceIndex = 0
    var showRating = true
    /**
     * Created in onViewCreated, which runs before onResume, so onResume's update check finds it
     * set; showUpdateDialog calls completeUpdate through it.
     */
    var reviewManager: AppUpdateManager? = null
    var themeCode = 1
    val fragmentRef = MainFragmentRef(this)
    /**
     * registerForActivityResult must run before the fragment reaches CREATED; a field initializer
     * satisfies that, while a call made later would throw IllegalStateException.
     */
    val intentSenderLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            IntentSenderResultCallback(11).onActivityResult(result)
            // A video's delete request allowed (DeviceVideoHolder): the video lists are read again
            // from the media store, without it.
            if (result.resultCode == android.app.Activity.RESULT_OK) (activity as? MainActivity)?.loadMediaLibrary()
        }
    /**
     * Milliseconds, compared against SystemClock.elapsedRealtime with lastOpenTime.
     */
    val OPEN_DEBOUNCE_TIME = 1000


    /**
     * addPlaylistIfNotExists reports whether the playlist was new. Its result and fromDatabase
     * together pick one of four toasts. For example, a new playlist named "Road" with fromDatabase
     * true shows "Playlist Added Road". With fromDatabase false, the text comes from the localized
     * string resource followed by the name.
     */
    fun addPlaylist(playList: PlaylistModel, fromDatabase: Boolean) {
        val added = viewModel.addPlaylistIfNotExists(playList)
        val name = playList.playlistName

        if (added) {
            if (!fromDatabase) {
                requireActivity().showToast(getString(2132018200) + " " + name)
            } else {
                requireActivity().showToast("Playlist Added $name")
            }
        } else {
            if (!fromDatabase) {
                requireActivity().showToast(getString(2132017204))
            } else {
                requireActivity().showToast("Playlist Already Exist..!!")
            }
        }
    }

    /**
     * Debounce example: after a tap at 10 000 ms, a tap at 10 600 ms returns here because 600 <
     * 1000, while one at 11 000 ms proceeds. The time is recorded before any work, so a rejected
     * tap does not push the window forward.
     */
    fun openLibrary() {

        if (SystemClock.elapsedRealtime() - lastClickTime < this.CLICK_DEBOUNCE_TIME) {
            return
        }
        this.lastClickTime = SystemClock.elapsedRealtime()

        // The overlay is shown before the task is queued, so the user gets feedback even if the
        // task runs later.
        binding?.progressOverlay?.visibility = View.VISIBLE

        this.runWhenAttached(FragmentTask(13))
    }

    /**
     * Dropping the old albumFragment reference leaves ClickHandler to supply the next one.
     * Analytics are logged only after the first session. The list cast is unchecked, so a wrong
     * element type surfaces only when an element is read as MediaItem2.
     */
    fun openAlbum(
        albumName: String, allPaths: ArrayList<*>
    ) {
        if (albumFragment != null) {
            albumFragment = null
        }
        if (!KoinStart.IS_FIRST_SESSION) {
            Analytics.instance.setThreadTag("fo_folders_item_click")
            Analytics.log()
        }

        @Suppress("UNCHECKED_CAST")
        this.runWhenAttached(ClickHandler(this, albumName, allPaths as ArrayList<MediaItem2>))
    }

    // Shows the mediation SDK's app-open ad when one is ready.
    fun showAppOpenAd() {
        val host = activity ?: return
        if (com.weldedor.android.xmediator.core.api.XMediatorAds.appOpen.isReady(ads3.AppOpenManager.adUnitId)) {
            com.weldedor.android.xmediator.core.api.XMediatorAds.appOpen.show(ads3.AppOpenManager.adUnitId, host)
        }
    }

    /**
     * The debounce time is stored before the try block, so a call that throws still blocks the
     * next attempt for a second. The menu sheet is collapsed first so it does not stay over the
     * player. Any exception is logged and dropped.
     */
    fun openAudioPlayer() {
        android.util.Log.e("CHECK_OPEN_AUDIO_PLAYER", "OpenAudioPlayer Called")

        if (SystemClock.elapsedRealtime() - this.lastOpenTime < this.OPEN_DEBOUNCE_TIME) {
            return
        }
        this.lastOpenTime = SystemClock.elapsedRealtime()

        try {
            hideMenuSheet()
            this.runWhenAttached(MainFragmentAction(this, 13))
        } catch (e: Exception) {
            android.util.Log.e("CHECK_OPEN_AUDIO_PLAYER", "OpenAudioPlayer Exception ${e.message}")
            e.toString()
            Analytics.log(*arrayOf<Any>())
        }
    }

    /**
     * The count is stored in the view model before action 5 is queued, so it is already in place
     * when that action runs.
     */
    fun openRatings(count: Int) {
        binding?.progressOverlay?.visibility = View.VISIBLE
        viewModel.ratingCount = count

        this.runWhenAttached(MainFragmentAction(this, 5))
    }

    /**
     * Same flow as openAlbum, but ClickHandler receives the list first and the name second; that
     * argument order selects a different constructor from the album case, so swapping them would
     * change which screen opens.
     */
    fun openArtist(artistName: String, allPaths: ArrayList<*>) {
        if (artistFragment != null) {
            artistFragment = null
        }
        if (!KoinStart.IS_FIRST_SESSION) {
            Analytics.instance.setThreadTag("fo_artists_item_click")
            Analytics.log()
        }

        @Suppress("UNCHECKED_CAST")
        this.runWhenAttached(ClickHandler(this, allPaths as ArrayList<MediaItem2>, artistName))
    }

    /**
     * The >= test is the inverse of the early return used elsewhere. A call within a second of the
     * last open does nothing, and the time is recorded only on calls that pass. A null list throws
     * at list!!, but the catch below logs the exception and drops it.
     */
    fun playVideoOnce(position: Int, list: ArrayList<*>?) {
        try {
            if (SystemClock.elapsedRealtime() - this.lastOpenTime >= this.OPEN_DEBOUNCE_TIME) {
                this.lastOpenTime = SystemClock.elapsedRealtime()

                if (!KoinStart.IS_FIRST_SESSION) {
                    Analytics.instance.setThreadTag("fo_videos_item_click")
                    Analytics.log()
                }
                Objects.toString(floatingService)
                Analytics.log(*arrayOf<Any>())

                // Everything below runs only while the fragment is active, so a tap that arrives
                // after pauseInternal is ignored even if it passed the debounce.
                if (this.isFragmentActive) {
                    // MainFragmentRunnable code 0 runs 800 ms later on the main looper, regardless
                    // of whether the queued action has already run.
                    Handler(Looper.getMainLooper()).postDelayed(MainFragmentRunnable(this, 0), 800L)

                    hideMenuSheet()
                    // While the floating audio service is referenced, the mini player is hidden
                    // and loadingData is cleared before the video opens.
                    if (floatingService != null) {
                        loadingData.setValue(false)
                        binding?.playlistBar?.rootLayout?.visibility = View.GONE
                    }

                    binding?.progressOverlay?.visibility = View.VISIBLE
                    videoPlayerFragment = VideoPlayerFragment()
                    val model = viewModel
                    // The queue and start index are stored in the view model first; action 15 runs
                    // after that and finds them already set. The index is stored in retryCount.
                    @Suppress("UNCHECKED_CAST")
                    model.queue = list!! as ArrayList<MediaItem2>
                    model.retryCount = position

                    this.runWhenAttached(MainFragmentAction(this, 15))
                }
            }
        } catch (e: Exception) {
            e.toString()
            Analytics.log(*arrayOf<Any>())
        }
    }

    /**
     * Works on the feedback sheet. The delayed runnable is posted before the state check, so it
     * runs 500 ms later even when the sheet is already open. When the sheet is already expanded
     * the method returns early, and the theme background, fade callback and button listeners are
     * not applied again. Otherwise the sheet is expanded first and then styled, and its buttons
     * get listener codes 7 and 8.
     */
    fun setupMenuSheet() {
        binding?.let {
            ThemeUtils.setTextThemeColor(it.askForFeedback.yesButton, themeCode)
        }
        Handler(Looper.getMainLooper()).postDelayed(MainFragmentRunnable(this, 2), 500L)

        val behavior = feedbackBehavior
        if (behavior != null) {
            if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                return
            }
        }
        feedbackBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)

        // Set background based on theme
        val themeValue = viewModel.themeData.value as Int?
        if (themeValue != null) {
            val colorResId = ThemeUtils.getMenuColorId(requireActivity(), themeValue)

            binding?.let {
                it.askForFeedback.contentLayout.setBackgroundResource(colorResId)
            }
        }
        feedbackBehavior?.addBottomSheetCallback(SheetFadeCallback(binding?.askForFeedback?.sheetRoot, binding?.askForFeedback?.contentLayout))
        binding?.let {
            it.askForFeedback.noButton.setOnClickListener(MainFragmentClickListener(this, 7))
        }
        binding?.let {
            it.askForFeedback.yesButton.setOnClickListener(MainFragmentClickListener(this, 8))
        }
    }

    /**
     * Only an expanded sheet is collapsed; hidden, dragging or settling states are left as they
     * are.
     */
    fun hideMenuSheet() {
        val behavior = menuBehavior
        if (behavior != null && behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        }
    }

    // The mini player's play button follows the playing state.
    fun updateViews() {
        binding?.playlistBar?.rightIcon?.setImageResource(if (isPlaying == true) 2131231582 else 2131231588)
    }

    /**
     * Sets the same icon that updateViews shows while playing and makes the mini player visible.
     * loadingData turns true, the opposite of the false written in onViewCreated.
     */
    fun activatePlaylistBar() {
        val rightIcon = binding?.playlistBar?.rightIcon

        Analytics.log(*arrayOf<Any>())

        loadingData.value = true
        rightIcon?.setImageResource(2131231582)
        binding?.playlistBar?.rootLayout?.visibility = View.VISIBLE
    }

    /**
     * Nothing happens when the app can already draw overlays. Otherwise a dialog is shown, and its
     * handler receives an intent that opens this package's overlay-permission settings page.
     */
    fun requestOverlayPermission() {
        if (!Settings.canDrawOverlays(requireContext())) {
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + requireContext().packageName)
            )
            DialogHelpers.showOptionDialog(
                requireActivity(),
                themeCode,
                MainIntentHandler(this, intent, 0)
            )
        }
    }

    /**
     * Shares lastClickTime with openLibrary. The search text is stored before both queued items,
     * so each of them can read it; action 6 is queued first, then task 8.
     */
    fun search(getListof: String) {
        if (SystemClock.elapsedRealtime() - this.lastClickTime < this.CLICK_DEBOUNCE_TIME) {
            return
        }
        this.lastClickTime = SystemClock.elapsedRealtime()
        binding?.progressOverlay?.visibility = View.VISIBLE
        viewModel.lastSearchText = getListof

        this.runWhenAttached(MainFragmentAction(this, 6))

        this.runWhenAttached(FragmentTask(8))
    }

    /**
     * Marks the fragment inactive so playVideoOnce stops opening players. Exceptions from queuing
     * action 8 are logged and dropped.
     */
    fun pauseInternal() {
        super.onPause()
        isFragmentActive = false
        try {
            this.runWhenAttached(MainFragmentAction(this, 8))
        } catch (e: Exception) {
            e.toString()
            Analytics.log(*arrayOf<Any>())
        }
    }

    /**
     * Marks the fragment active again and resets the repository's showing flag. When the stored
     * checkYoutubeClicked preference is true, the audio player opens first, and action 22 is
     * queued after that.
     */
    fun resumeInternal() {
        super.onResume()
        isFragmentActive = true
        viewModel.repository.isShowing = false
        val repository = viewModel.repository
        Log.e("mainActivity ", "onResume : " + repository.prefs.getBoolean("checkYoutubeClicked"))
        val checkRepository = viewModel.repository
        if (checkRepository.prefs.getBoolean("checkYoutubeClicked")) {
            openAudioPlayer()
        }
        this.runWhenAttached(MainFragmentAction(this, 22))
    }

    /**
     * Returns early if there is no view. Otherwise it switches to tab 0: bottom navigation is
     * updated for index 0 with the current theme, only containerD stays visible, and both child
     * screens are refreshed. isDialogVisible is set before the activity's video controller runs.
     */
    fun showAudioTab() {
        val binding = binding ?: return
        tabIndex = 0
        viewModel.isDialogVisible = true
        (activity as? MainActivity)?.videoController?.invoke()
        Analytics.instance.setThreadTag("dashboard_nav_audios")
        Analytics.log()

        activity?.let { activityContext ->
            val index = tabIndex
            activityContext.updateBottomNavigation(index,
                binding.songList.rootView,
                binding.svpMain,
                themeCode)
        }
        viewModel.themeData.value = themeCode
        binding.containerA.visibility = View.GONE
        binding.containerB.visibility = View.GONE
        binding.containerC.visibility = View.GONE
        binding.containerD.visibility = View.VISIBLE
        if (containerFragment != null) {
            containerFragment!!.postRefresh()
        }
        if (homeFragment != null) {
            homeFragment?.refreshContent()
        }
    }

    /**
     * The service is stopped and unbound only when it is running. The overlay-permission prompt is
     * then offered in either case. Any exception from stopping, unbinding or the prompt is logged
     * and dropped.
     */
    fun stopVideoService(playBucket: ArrayList<*>) {
        try {
            hideMenuSheet()
            if (requireActivity().isServiceRunning(FloatingVideoPlayerService::class.java)) {
                requireActivity().stopService(
                    Intent(
                        requireContext(), FloatingVideoPlayerService::class.java
                    )
                )
                requireActivity().unbindService(viewModel.playbackConnection)
            }
            requestOverlayPermission()
        } catch (e: Exception) {
            e.toString()
            Analytics.log(*arrayOf<Any>())
        }
    }

    /**
     * The dialog cannot be cancelled; RESTART calls completeUpdate, and No only closes it. If
     * requireActivity throws because the fragment is detached, the catch calls completeUpdate
     * directly without asking. When the activity is finishing, nothing happens.
     */
    fun showUpdateDialog() {
        try {
            if (!requireActivity().isFinishing) {
                val builder = androidx.appcompat.app.AlertDialog.Builder(
                    requireContext(), 2132083115
                )
                builder.setMessage("An update has just been downloaded.")
                builder.setCancelable(false)
                builder.setPositiveButton("RESTART") { dialog, id ->
                    val manager = reviewManager
                    manager?.completeUpdate()
                }
                builder.setNegativeButton("No") { dialog, id -> }
                val mAlert = builder.create()
                mAlert.show()
                return
            }
        } catch (e: Exception) {
            val manager = reviewManager
            manager?.completeUpdate()
        }
    }

    // The track info screen for one track of a list (its queue and position go along for the
    // screen's play button).
    @Suppress("UNCHECKED_CAST")
    fun showAudioInfo(audioModel: MediaItem2, audioList: ArrayList<*>, position: Int) {
        viewModel.selectedSong = audioModel
        viewModel.favoriteSongs = audioList as ArrayList<MediaItem2>
        viewModel.selectedPosition = position
        this.runWhenAttached { app.dispatch.MenuActionHandler(10).invoke(it) }
    }

    /**
     * A null position throws at position!! and is not caught here. The song, queue and index are
     * stored in the view model before task 10 is queued.
     */
    fun playAudio(audioModel: MediaItem2, audioList: ArrayList<*>, position: Int?) {
        binding?.progressOverlay?.visibility = View.VISIBLE
        val model = viewModel
        val index = position!!
        model.selectedSong = audioModel
        model.songQueue = audioList
        model.songPosition = index
        this.runWhenAttached(FragmentTask(10))
    }

    /**
     * Starts playback only when the audio service is not running and playBucket is set. It wraps
     * that one item in a new list, so the service starts at audioPosition 0. The service is
     * started as a foreground service from Android O on, and with startService below that; it is
     * then bound through downloadConnection, with BIND_AUTO_CREATE keeping it alive while bound.
     */
    fun startAudioService() {
        if (!requireActivity().isServiceRunning(FloatingLayoutService::class.java) && playBucket != null
        ) {
            val tempList = ArrayList<PlayBucket>()
            viewModel.serviceState.postValue(true)
            val intent = Intent(
                requireContext(), FloatingLayoutService::class.java
            )

            intent.putExtra("audioPosition", 0)
            intent.putExtra("receiver", ServiceReceiver(Handler(Looper.getMainLooper())))

            // The item's title is replaced by sourceIndex as text; with sourceIndex 2, for
            // example, the title becomes "2".
            playBucket?.title = sourceIndex.toString()

            tempList.add(playBucket!!)
            playBucket?.title?.let { (Integer.parseInt(it)) }

            Analytics.log(*arrayOf<Any>())
            // The list is published under SharedStateHolder.lock before the service starts.
            synchronized(SharedStateHolder.lock) {
                SharedStateHolder.pending = tempList
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationHelper.startForegroundFromActivity(requireActivity() as MainActivity, intent)
            } else {
                requireActivity().startService(intent)
            }
            requireActivity().bindService(
                Intent(requireContext(), FloatingLayoutService::class.java),
                viewModel.downloadConnection,
                Context.BIND_AUTO_CREATE
            )
        }
    }

    /**
     * The whole list goes to SharedStateHolder.entries under its lock, and the start index and
     * playAsAudio go in the intent with seek position 0. This service is always started with
     * startService and then bound through playbackConnection, unlike the audio service, which has
     * a foreground branch.
     */
    fun startVideoService(videos: ArrayList<*>, position: Int, playAsAudio: Boolean) {
        val intent = Intent(requireContext(), FloatingVideoPlayerService::class.java)
        intent.putExtra("videoPosition", position)
        intent.putExtra("videoSeekTo", 0)
        intent.putExtra("playAsAudio", playAsAudio)
        synchronized(SharedStateHolder.lock) {
            @Suppress("UNCHECKED_CAST")
            SharedStateHolder.entries = videos as ArrayList<SongRecord>
        }
        intent.putExtra("videoReceiver", VideoPlayerServiceReceiver(Handler(Looper.getMainLooper())))
        requireActivity().startService(intent)
        requireActivity().bindService(
            Intent(requireContext(), FloatingVideoPlayerService::class.java),
            viewModel.playbackConnection,
            Context.BIND_AUTO_CREATE
        )
    }

    /**
     * Keeps the list and position in fields before starting the service, so MainActivity can
     * reopen the same video later.
     */
    fun openVideoInWindow(videos: ArrayList<*>, position: Int, playAsAudio: Boolean) {
        videoList = videos
        videoPosition = position
        startVideoService(videos, position, playAsAudio)
    }

    // The media store changed (the first start's scan): the home sections are read again.
    fun refreshMedia() {
        homeFragment?.refreshContent()
    }

    // The mini player (the playlist bar) leaves the screen while the drive-mode player shows.
    fun hideMiniPlayer() {
        binding?.playlistBar?.rootLayout?.visibility = View.GONE
    }

    // A video opened from another app plays in the floating window.
    fun playVideoFromIntentInWindow(intent: Intent) {
        this.runWhenAttached(MainIntentHandler(this, intent, 2))
    }

    fun onHostPause() {
        pauseInternal()
    }

    // An audio file opened from another app plays through the audio service.
    fun openAudioFromIntentInWindow(intent: Intent) {
        this.runWhenAttached(MainIntentHandler(this, intent, 1))
    }

    // A tap on a home-screen widget brings the playing queue's mini player back into view.
    fun openAudioFromWidget() {
        activatePlaylistBar()
    }

    // The audio player screen, while it is open.
    val playerContainer: Fragment?
        get() = activity?.supportFragmentManager?.findFragmentByTag("audioPlayer")

    /**
     * Runs once the fragment is attached, with the host activity as the lambda argument. Items
     * that are not PlayBucket are skipped, and an empty result returns without starting anything.
     * The position is clamped to the list: with 3 items, 5 becomes 2 and -1 becomes 0. The clamped
     * index is stored in sourceIndex and sent as audioPosition.
     */
    fun openPlayBucket(position: Int, playBucket: ArrayList<*>) {
        this.runWhenAttached { activity ->
            // The queue goes to the audio service through the shared holder; the service starts
            // at audioPosition.
            val queue = ArrayList<PlayBucket>()
            playBucket.forEach { if (it is PlayBucket) queue.add(it) }
            if (queue.isEmpty()) return@runWhenAttached
            val index = position.coerceIn(0, queue.size - 1)
            // Remembering the chosen item and its index gives startAudioService the same start
            // point if it runs later.
            this.playBucket = queue[index]
            sourceIndex = index
            viewModel.serviceState.postValue(true)
            // The list is published before the service starts, so it is already in place when the
            // service reads it.
            synchronized(SharedStateHolder.lock) {
                SharedStateHolder.pending = queue
            }
            val intent = Intent(activity, FloatingLayoutService::class.java)
            intent.putExtra("audioPosition", index)
            intent.putExtra("receiver", ServiceReceiver(Handler(Looper.getMainLooper())))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationHelper.startForegroundFromActivity(activity, intent)
            } else {
                activity.startService(intent)
            }
            activity.bindService(
                Intent(activity, FloatingLayoutService::class.java),
                viewModel.downloadConnection,
                Context.BIND_AUTO_CREATE
            )
        }
    }

    /**
     * A mask of 0 makes showMenuSheet use every argument as given: the sheet closes after a click,
     * alternateTitle and audioModel apply, and the eighth option stays visible.
     */
    fun showOptionsSheet(
        hideFourthOption: Boolean, hideThirdOption: Boolean, hideFifthOption: Boolean,
        hideSecondOption: Boolean, hideSixthOption: Boolean, alternateTitle: Boolean,
        audioModel: MediaItem2? = null, callback: (Int) -> Unit
    ) {
        showMenuSheet(
            this, hideFourthOption, hideThirdOption, hideFifthOption, hideSecondOption,
            hideSixthOption, alternateTitle, audioModel, callback, 0
        )
    }

    /**
     * Each resume asks the update manager for update info and hands it to action 18 through
     * TaskHandler, then queues action 27.
     */
    override fun onResume() {
        super.onResume()

        val manager = reviewManager
        if (manager != null) {
            val task = manager.appUpdateInfo
            task?.addOnSuccessListener(TaskHandler(MainFragmentAction(this@MainFragment, 18), 5))
        }

        this.runWhenAttached(MainFragmentAction(this, 27))
    }

    /**
     * The home child fragment's onPause is called directly, in addition to the pause the fragment
     * manager delivers to it.
     */
    override fun onPause() {
        Log.i(logTag, "onPause: ")
        super.onPause()
        homeFragment?.onPause()
    }

    /**
     * All observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
     * are added again when it is recreated. Behaviors, listeners and the update manager are all
     * created from the binding, so this method depends on onCreateView having set it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.e("TAG", "IS_FIRST_SESSION-Main: " + KoinStart.IS_FIRST_SESSION)
        if (!KoinStart.IS_FIRST_SESSION) {
            Analytics.instance.setThreadTag("fo_home_shown")
            Analytics.log()
        }
        // The premium flag is read once per view creation; changes to the preference after this
        // point are not picked up until the view is created again.
        isPremium = viewModel.repository.prefs.getBoolean("is_premium")

        android.util.Log.e("CHECK_PREMIUM", "Main Fragment - $isPremium")

        requireActivity().applyImmersiveUi(2)
        viewModel.repository.isShowing = false
        (activity as? MainActivity)?.fragmentCallback = MainFragmentCallback(this, 0)
        (activity as? MainActivity)?.videoController = MainFragmentCallback(this, 1)
        Log.e("testerInstall", ">" + KoinStart.testerInstall)
        Log.e("testerInstall", ">" + KoinStart.showFbInstallId)
        // The toast is guarded by the companion flag, so it shows once per process even if the
        // view is created again. The banner and its text are updated on every view creation; with
        // no signal, the text reads "Ongoing Test".
        if (KoinStart.testerInstall) {
            if (!testToastShown) {
                testToastShown = true
                Toast.makeText(
                    requireActivity(), "Testing age API activated", Toast.LENGTH_LONG
                ).show()
            }
            binding?.testBanner?.visibility = View.VISIBLE
            val signal = KoinStart.signal
            var text: String
            if (signal == null) {
                text = "Ongoing Test"
            } else {
                text = "Ongoing " + signal + " Test"
            }
            binding?.testText?.text = text
        } else {
            binding?.testBanner?.visibility = View.GONE
        }
        // The avatar's playlist button is shown or hidden by this flag, but its click listener
        // (code 6) is attached in both cases.
        if (KoinStart.showFbInstallId) {
            binding?.let {
                it.avatar.playlistButton.visibility = View.VISIBLE
            }
        } else {
            binding?.let {
                it.avatar.playlistButton.visibility = View.GONE
            }
        }
        binding?.let {
            it.avatar.playlistButton.setOnClickListener(MainFragmentClickListener(this, 6))
        }
        viewModel.isRatingShown = false
        viewModel.themeData.observe(viewLifecycleOwner, LiveDataObserver2(MainFragmentAction(this, 14), 18))

        val songListRoot = binding?.songList?.rootView
        val avatarRoot = binding?.avatar?.rootLayout
        // Both roots must have ConstraintLayout parameters; a null or different parameter type
        // makes the cast throw here.
        val layoutParams = songListRoot?.layoutParams as ConstraintLayout.LayoutParams
        val layoutParams2 = avatarRoot?.layoutParams as ConstraintLayout.LayoutParams

        // The MarginUpdater observers adjust the song-list margin from errorData and the avatar
        // margin from loadingData; showMenuSheet also reads errorData as the sheet's bottom
        // margin.
        viewModel.errorData.observe(viewLifecycleOwner, LiveDataObserver2(
            MarginUpdater(layoutParams, view, 8), 18
        ))
        viewModel.loadingData.observe(viewLifecycleOwner, LiveDataObserver2(
            MarginUpdater(layoutParams2, view, 9), 18
        ))

        // Safe casts leave the fields null when the containers hold other fragment types.
        containerFragment = childFragmentManager.findFragmentById(2131364143) as? ContainerFragment
        homeFragment = childFragmentManager.findFragmentById(2131364139) as? HomeFragment
        (activity as? MainActivity)?.let {
            val hostFragment = it.supportFragmentManager.findFragmentById(2131363307) as? NavHostFragment
            // Registers the nav host's first child fragment on MainActivity as its main fragment;
            // the safe cast stores null if that child is not a MainFragment.
            it.mainFragment = hostFragment?.childFragmentManager?.fragments?.get(0) as? MainFragment
        }
        loadingData.setValue(false)

        binding?.songList?.noSongLayout?.setOnClickListener(MainFragmentClickListener(this, 4))

        val pager = binding?.svpMain
        val containerD = binding?.containerD
        val containerB = binding?.containerB
        val containerC = binding?.containerC
        val containerA = binding?.containerA
        val searchImage = binding?.songList?.adViewContainer

        // The three tab listeners receive the same containers and pager in different orders and
        // counts. Each listener acts on the arguments in its own order, so reordering them changes
        // what each tab shows.
        binding?.songList?.parentLayout?.setOnClickListener(
            MainFragmentTabListener(this, containerD, containerB, containerC, containerA, pager, songListRoot)
        )
        binding?.songList?.searchViewBack?.setOnClickListener(
            MainFragmentTabListener(this, pager, songListRoot, containerD, containerA, containerC, containerB)
        )
        searchImage?.setOnClickListener(MainFragmentTabListener(this, containerD, containerA, containerB, pager, songListRoot))
        val l = binding?.progressOverlay
        // ClickDispatcher code 2 receives the progress overlay and this fragment.
        binding?.avatar?.shuffleButton?.setOnClickListener(ClickDispatcher(2, l, this))

        binding?.avatar?.iconImage?.setOnClickListener(MainFragmentClickListener(this, 5))

        // Service state, the download binder and the playback binder each feed their own numbered
        // action (3, 4 and 2).
        viewModel.serviceState.observe(viewLifecycleOwner, LiveDataObserver2(MainFragmentAction(this, 3), 18))
        viewModel.downloadBinder.observe(viewLifecycleOwner, LiveDataObserver2(MainFragmentAction(this, 4), 18))
        viewModel.playbackBinder.observe(viewLifecycleOwner, LiveDataObserver2(MainFragmentAction(this, 2), 18))

        val rightIcon = binding?.playlistBar?.rightIcon

        rightIcon?.setOnClickListener(MainFragmentClickListener(this, 0))

        val bottomIcon = binding?.playlistBar?.bottomIcon
        val leftIcon = binding?.playlistBar?.leftIcon
        val rootLayoutPlaylistItems = binding?.playlistBar?.rootLayout

        bottomIcon?.setOnClickListener(MainFragmentClickListener(this, 1))

        leftIcon?.setOnClickListener(MainFragmentClickListener(this, 2))

        val overlayVisibleLiveData = viewModel.repository.overlayDrawn
        // Observed only when the repository provides the overlay LiveData.
        overlayVisibleLiveData?.observe(viewLifecycleOwner, LiveDataObserver2(
            CallbackDispatcher(11, this, rightIcon), 18
        ))

        val songsLive = viewModel.getSongsLive()
        songsLive.observe(
            viewLifecycleOwner, LiveDataObserver2(
                CallbackDispatcher(12, this, rootLayoutPlaylistItems), 18
            )
        )
        rootLayoutPlaylistItems?.setOnClickListener(MainFragmentClickListener(this, 3))
        val lottie = binding?.avatar?.lottie
        lottie?.setOnClickListener(MainFragmentClickListener(this, 4))

        // When the view is created while the audio service already runs, the mini player is shown
        // at once instead of waiting for a new start.
        if (requireActivity().isServiceRunning(FloatingLayoutService::class.java)
        ) activatePlaylistBar()

        val context = requireContext()
        // The application context is used so the update manager does not keep this activity alive.
        reviewManager = AppUpdateManagerFactory.create(context.applicationContext ?: context)
        // The behaviors can only be created once the binding exists; methods that use them before
        // this point find null.
        menuBehavior = BottomSheetBehavior.from(binding!!.menuBottomSheet.sheetLayout)
        feedbackBehavior = BottomSheetBehavior.from(binding!!.askForFeedback.sheetRoot)
        exitBehavior = BottomSheetBehavior.from(binding!!.exitSheet.root)

        // CallbackDispatcher code 13 receives the search image and runs only once the fragment is
        // attached.
        this.runWhenAttached { CallbackDispatcher(13, this, searchImage).invoke(it) }

    }

    /**
     * Runs before onCreateView. When the audio service is already running, binding here lets
     * downloadConnection receive the binder before any view exists. It is also the first read of
     * the view model in that case.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        if (requireActivity().isServiceRunning(FloatingLayoutService::class.java)
        ) {
            requireActivity().bindService(
                Intent(requireContext(), FloatingLayoutService::class.java),
                viewModel.downloadConnection,
                Context.BIND_AUTO_CREATE
            )
        }

    }

    companion object {
        // The age-test toast shows once per process.
        @JvmStatic
        var testToastShown = false

        // defaultMask marks which trailing arguments fall back to their default values
        @JvmStatic
        fun showMenuSheet(
            fragment: MainFragment,
            hideFourthOption: Boolean,
            hideThirdOption: Boolean,
            hideFifthOption: Boolean,
            hideSecondOption: Boolean,
            hideSixthOption: Boolean,
            alternateTitle: Boolean,
            audioModel: MediaItem2?,
            callback: Function1<*, *>,
            defaultMask: Int
        ) {
            val closeAfterClick = (defaultMask and 0x40) == 0
            var useAlternateTitle = alternateTitle
            if ((defaultMask and 0x80) != 0) {
                useAlternateTitle = false
            }
            val showEighthOption = if ((defaultMask and 0x100) != 0) 0 else 1
            val audio: MediaItem2? = if ((defaultMask and 0x200) != 0) null else audioModel
            val themeValue = fragment.viewModel.themeData.value as Int?
            val activity = fragment.activity
            // Does nothing when the fragment is detached; when attached, binding!! requires the
            // view to exist.
            if (activity != null) {
                val binding = fragment.binding!!
                val sheet: View = binding.menuBottomSheet.root
                val behavior = fragment.menuBehavior
                val bottomMargin = fragment.viewModel.errorData.value as Int?
                val menuCallback = MenuSheetCallback(fragment, useAlternateTitle, callback, closeAfterClick)
                val firstOption = sheet.findViewById<ConstraintLayout>(2131362255)
                val secondOption = sheet.findViewById<ConstraintLayout>(2131362258)
                val sixthOption = sheet.findViewById<ConstraintLayout>(2131362257)
                val eighthOption = sheet.findViewById<ConstraintLayout>(2131362260)
                val seventhOption = sheet.findViewById<ConstraintLayout>(2131362261)
                val thirdOption = sheet.findViewById<ConstraintLayout>(2131362262)
                val fourthOption = sheet.findViewById<ConstraintLayout>(2131362264)
                val fifthOption = sheet.findViewById<ConstraintLayout>(2131362266)
                val bottomSpacer = sheet.findViewById<ConstraintLayout>(2131362268)
                val audioHeader = sheet.findViewById<ConstraintLayout>(2131362275)
                val titleText = sheet.findViewById<TextView>(2131363994)
                val subtitleText = sheet.findViewById<TextView>(2131363923)
                val durationText = sheet.findViewById<TextView>(2131363993)
                val headerImage = sheet.findViewById<ImageView>(2131362671)
                val divider = sheet.findViewById<View>(2131364082)
                val sheetBackground = sheet.findViewById<ConstraintLayout>(2131363182)
                val sheetTitle = sheet.findViewById<AppCompatTextView>(2131363905)
                // Every option is made visible first, so options hidden by an earlier call come
                // back before this call's hide flags apply.
                firstOption?.visibility = View.VISIBLE
                secondOption?.visibility = View.VISIBLE
                sixthOption?.visibility = View.VISIBLE
                eighthOption?.visibility = View.VISIBLE
                seventhOption?.visibility = View.VISIBLE
                thirdOption?.visibility = View.VISIBLE
                fourthOption?.visibility = View.VISIBLE
                fifthOption?.visibility = View.VISIBLE
                Analytics.log(*arrayOf<Any>())
                val layoutParams = bottomSpacer?.layoutParams
                val params = layoutParams as? ConstraintLayout.LayoutParams
                Analytics.log()
                if (params != null) {
                    // errorData supplies the bottom spacer's margin; with no value the margin is
                    // 0.
                    params.bottomMargin = bottomMargin ?: 0
                }
                bottomSpacer?.visibility = View.VISIBLE
                // The header appears only for an item; with no audio it is hidden and the options
                // start at the top.
                if (audio != null) {
                    val album = audio.album
                    val videoId = audio.title
                    val thumbnailUri = audio.imageUri
                    audioHeader?.visibility = View.VISIBLE
                    val thumbnail = sheet.findViewById<ImageView>(2131362671)
                    Objects.toString(thumbnailUri)
                    Analytics.log()
                    // When the item's image URI is empty as text, a thumbnail address is built
                    // from the item's title, and Glide loads it with a placeholder while loading.
                    var imageUrl = thumbnailUri.toString()
                    if (imageUrl == "") {
                        imageUrl = "https://i.ytimg.com/vi/" + videoId + "/hqdefault.jpg"
                    }
                    Glide.with(activity.applicationContext).load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(2131231377)
                        .into(thumbnail)
                    titleText?.text = audio.key
                    val artist = audio.lyrics
                    // When both fields are null, the subtitle shows the image address. Otherwise
                    // they are joined with " - ", and a single null field prints as "null": lyrics
                    // "A" with no album gives "A - null".
                    if (artist == null && album == null) {
                        subtitleText?.text = imageUrl
                    } else {
                        subtitleText?.text = artist + " - " + album
                    }
                    // Selecting the text view is what lets a marquee-ellipsized line scroll, if
                    // the layout sets that mode.
                    subtitleText?.isSelected = true
                    val duration = audio.summary
                    if (duration != null && durationText != null) {
                        // The duration is written only when both the text and the view exist;
                        // otherwise the view keeps its earlier text.
                        durationText.text = duration
                    }
                } else {
                    audioHeader?.visibility = View.GONE
                }
                if (hideFourthOption) fourthOption?.visibility = View.GONE
                if (hideThirdOption) thirdOption?.visibility = View.GONE
                if (hideFifthOption) fifthOption?.visibility = View.GONE
                if (hideSecondOption) secondOption?.visibility = View.GONE
                if (hideSixthOption) sixthOption?.visibility = View.GONE
                // The seventh option is hidden on every call, whatever the arguments.
                seventhOption?.visibility = View.GONE
                if (showEighthOption == 0) eighthOption?.visibility = View.GONE
                // Each option passes its index from 0 to 7 to the menu callback. The sixth
                // option's view sits between the first and second in id order but reports index 5.
                firstOption?.setOnClickListener(MenuItemClickListener(menuCallback, 0))
                secondOption?.setOnClickListener(MenuItemClickListener(menuCallback, 1))
                thirdOption?.setOnClickListener(MenuItemClickListener(menuCallback, 2))
                fourthOption?.setOnClickListener(MenuItemClickListener(menuCallback, 3))
                fifthOption?.setOnClickListener(MenuItemClickListener(menuCallback, 4))
                sixthOption?.setOnClickListener(MenuItemClickListener(menuCallback, 5))
                seventhOption?.setOnClickListener(MenuItemClickListener(menuCallback, 6))
                eighthOption?.setOnClickListener(MenuItemClickListener(menuCallback, 7))
                // A tap on the sheet itself goes to SheetClickListener with the menu behavior and
                // code 19.
                sheet.setOnClickListener(SheetClickListener(behavior, 19))
                behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
                // The title is set after the sheet starts expanding; alternateTitle and the 0x80
                // mask bit choose between the two string resources.
                if (useAlternateTitle) {
                    sheet.findViewById<AppCompatTextView>(2131363905).setText(2132018150)
                } else {
                    sheet.findViewById<AppCompatTextView>(2131363905).setText(2132017550)
                }
                // A MenuSheetStateCallback for the second option and divider is added on every
                // call to this method.
                behavior?.addBottomSheetCallback(MenuSheetStateCallback(secondOption, divider))
                // With no theme value, the sheet keeps its current background.
                if (themeValue != null) {
                    val colorResId = ThemeUtils.getMenuColorId(activity, themeValue)
                    sheetBackground?.setBackgroundResource(colorResId)
                }
            }
        }

        /**
         * Each service is handled in its own try block, so a failure to stop or unbind the audio
         * service does not stop the video service from being closed. Nothing happens when the
         * fragment is detached. Each service is unbound through the connection it was bound with:
         * downloadConnection for audio and playbackConnection for video.
         */
        @JvmStatic
        fun closeServices(fragment: MainFragment, viewModel: MainViewModel) {
            val activity: Context? = fragment.activity
            if (activity != null) {
                if (activity.isServiceRunning(FloatingLayoutService::class.java)) {
                    try {
                        Analytics.log(*arrayOf<Any>())
                        Analytics.log()
                        activity.stopService(Intent(activity, FloatingLayoutService::class.java))
                        activity.unbindService(viewModel.downloadConnection)
                    } catch (e: Exception) {
                        Analytics.instance.logException(e, "check ", "exBind-onClose")
                    }
                }
                if (activity.isServiceRunning(FloatingVideoPlayerService::class.java)) {
                    try {
                        activity.stopService(Intent(activity, FloatingVideoPlayerService::class.java))
                        activity.unbindService(viewModel.playbackConnection)
                    } catch (e: Exception) {
                        Analytics.instance.logException(e, "check ", "exBind-onClose")
                    }
                }
            }
        }
    }
}
