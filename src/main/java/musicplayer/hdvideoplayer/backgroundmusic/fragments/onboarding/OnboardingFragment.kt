/*
 * Runs a three-page onboarding flow. onViewCreated picks a set of page videos by screen aspect
 * ratio and builds the page list. It attaches the list to a horizontal ViewPager2 through
 * OnboardingAdapter and starts a looping background video in a separate ExoPlayer. The adapter
 * calls back into onButtonClick, which either moves the pager forward or, on the last page,
 * records completion and navigates on. The adapter's players and the background player are paused,
 * resumed and released along with the fragment's lifecycle.
 */
package musicplayer.hdvideoplayer.backgroundmusic.fragments.onboarding

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import app.library.MainViewModel
import app.model2.OnboardingPage
import app.viewmodel3.PageChangeListener
import com.talnevia.elysiumsdk.reviewgating.ReviewGatingManager
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.OnboardingAdapter
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class OnboardingFragment : Fragment(), OnboardingAdapter.OnFinishTutorial {

    val viewModel: MainViewModel by activityViewModel()

    /**
     * Assigned in onViewCreated; onPause, onResume and onDestroyView use it, and the fragment
     * lifecycle calls them only after the view has been created.
     */
    lateinit var adapter: OnboardingAdapter
    lateinit var viewPager: ViewPager2
    /**
     * Null before onViewCreated and again after onDestroyView, so the ?. calls in onPause and
     * onResume do nothing while no view exists.
     */
    private var player: ExoPlayer? = null
    /**
     * Belongs to the fragment instance, so it outlives the view and persists across repeated
     * onViewCreated calls.
     */
    val onboardingPages = ArrayList<OnboardingPage>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_onboarding, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewPager = view.findViewById(R.id.viewPager)
        val metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
        val screenHeight = metrics.heightPixels
        val screenWidth = metrics.widthPixels
        // Example: 2400x1080 gives 2.22, so the tall set is used; 1920x1080 gives 1.78, so the
        // other set is used.
        val aspectRatio = screenHeight.toFloat() / screenWidth.toFloat()

        // Tall screens (ratio >= 2.166) get their own set of page videos
        val drawables = if (aspectRatio >= 2.166f) {
            listOf(
                R.raw.scroll_video_2g,
                R.raw.keep_watching_2g,
                R.raw.watch_go_2g
            )
        } else {
            listOf(
                R.raw.scroll_video_ot,
                R.raw.keep_watching_ot,
                R.raw.watch_go_ot
            )
        }

        // Cleared because onViewCreated can run again on the same fragment instance when its view
        // is recreated; without this the list would grow to six pages.
        onboardingPages.clear()
        onboardingPages.add(
            OnboardingPage(
                getString(R.string.Header1),
                getString(R.string.Header1Body),
                drawables[0],
            )
        )

        onboardingPages.add(
            OnboardingPage(
                getString(R.string.Header2),
                getString(R.string.Header2Body),
                drawables[1],
            )
        )

        onboardingPages.add(
            OnboardingPage(
                getString(R.string.Header3),
                getString(R.string.Header3Body),
                drawables[2],
            )
        )

        // The order of the pages fixes pager positions 0 to 2, which onButtonClick relies on to
        // find the last page.
        adapter = OnboardingAdapter(onboardingPages, this)
        viewPager.adapter = adapter

        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        viewPager.clipToPadding = false
        viewPager.clipChildren = false
        // Keeps one neighbouring page on each side already created. With clipping off, those
        // neighbours can draw outside the pager's padding.
        viewPager.offscreenPageLimit = 1

        viewPager.registerOnPageChangeCallback(PageChangeListener(this))

        // Initialize ExoPlayer for Video Background
        val uri = RawResourceDataSource.buildRawResourceUri(R.raw.onboarding_video)
        // This local val shadows the field, which is set only after the player is prepared and
        // playing.
        val player = ExoPlayer.Builder(requireContext()).build()
        val mediaItem = MediaItem.fromUri(uri)
        player.setMediaItem(mediaItem)
        // REPEAT_MODE_ONE loops the single background clip without end.
        player.repeatMode = Player.REPEAT_MODE_ONE
        player.prepare()
        player.play()
        this.player = player

        // TalneviaSDK Tracking - Onboarding Start
        TalneviaEventTracker.trackOnboardingStart(
            screenName = "onboarding_screen_1",
            step = 1,
            totalSteps = 3,
            source = "app_open",
            context = requireContext()
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the adapter's players and the background player. Nulling the field stops a
        // later onPause or onResume from touching the released player.
        adapter.releaseAllPlayers()
        player?.release()
        player = null
    }

    override fun onPause() {
        super.onPause()
        adapter.pauseVideoPlayback()
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        adapter.resumeVideoPlayback()
        player?.play()
    }

    override fun onButtonClick(position: Int) {
        // Position 2 is the third and last page, so only there does the flow finish; any earlier
        // position just moves forward.
        if (position == 2) {
            // TalneviaSDK Tracking - Onboarding Complete
            TalneviaEventTracker.trackOnboardingComplete(
                screenName = "onboarding_screen_3",
                nextScreen = "paywall",
                totalSteps = 3,
                status = "completed",
                context = requireContext()
            )
            // Stores the "onboardingSeen" flag before leaving, so the flag is written whatever the
            // review gate does next.
            viewModel.repository.preferences.putBoolean("onboardingSeen", true)
            val activity: FragmentActivity = requireActivity()
            // Navigation to the paid screen runs only inside the callback passed to showOrProceed,
            // so it happens only when that callback is invoked.
            ReviewGatingManager.showOrProceed(activity, {
                findNavController().navigate(R.id.onboardingFragment_to_paidFragment)
            })
        } else {
            // The true argument animates the scroll to the next page.
            viewPager.setCurrentItem(position + 1, true)
        }
    }
}
