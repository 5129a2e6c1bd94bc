/*
 * Handles the bottom navigation clicks that switch the main fragment to its videos, favourites or
 * settings tab. Each public constructor fixes one action code (0 videos, 1 favourites, 2
 * settings). A click pauses the home fragment, stores tabIndex 1, 2 or 3 and an EXIT_FROM name,
 * hides the home, second and favourite containers, and shows the container held as videoContainer.
 * When a pager was passed, it also redraws the bottom navigation through updateBottomNavigation.
 * Videos and favourites also clear view-model flags, republish the theme code, log analytics tags
 * and refresh the container fragment.
 */
package app.main.callbacks

import app.ads2.RefreshRunnable
import analytics.Analytics
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import app.core.AppComponent
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.FavrtFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.MainFragment
import musicplayer.hdvideoplayer.backgroundmusic.utils.SmartViewPager
import app.tasks2.VideoFragmentCallback
import app.ui.runWhenAttached
import app.ui.updateBottomNavigation

/**
 * The primary constructor is private, so the action code can only come from the overloads below.
 */
class MainFragmentTabListener private constructor(
    val action: Int,
    val fragment: MainFragment,
    val homeContainer: FragmentContainerView?,
    val secondContainer: FragmentContainerView?,
    val favContainer: FragmentContainerView?,
    val videoContainer: FragmentContainerView?,
    val pager: SmartViewPager?,
    val rootLayout: ConstraintLayout,
) : View.OnClickListener {

    /**
     * Action 0, the videos tab.
     */
    constructor(fragment: MainFragment, homeContainer: FragmentContainerView?, secondContainer: FragmentContainerView?, favContainer: FragmentContainerView?, videoContainer: FragmentContainerView?, pager: SmartViewPager?, rootLayout: ConstraintLayout) : this(0, fragment, homeContainer, secondContainer, favContainer, videoContainer, pager, rootLayout)

    /**
     * Action 1, which the else branch handles. The parameter order differs from the action 0
     * overload because both take the same types, and identical orders would give clashing
     * signatures.
     */
    constructor(fragment: MainFragment, pager: SmartViewPager?, rootLayout: ConstraintLayout, homeContainer: FragmentContainerView?, secondContainer: FragmentContainerView?, favContainer: FragmentContainerView?, videoContainer: FragmentContainerView?) : this(1, fragment, homeContainer, secondContainer, favContainer, videoContainer, pager, rootLayout)

    // The settings tab: the other three tab containers are hidden and containerC shows.
    constructor(fragment: MainFragment, homeContainer: FragmentContainerView?, secondContainer: FragmentContainerView?, favContainer: FragmentContainerView?, pager: SmartViewPager?, rootLayout: ConstraintLayout) : this(2, fragment, homeContainer, secondContainer, favContainer, fragment.binding?.containerC, pager, rootLayout)

    override fun onClick(v: View) {
        when (action) {
            // Settings leaves the view-model flags and theme data unchanged, logs nothing and
            // skips the container refresh.
            2 -> {
                fragment.homeFragment?.onPause()
                fragment.tabIndex = 3
                KoinStart.EXIT_FROM = "settings"
                homeContainer?.visibility = View.GONE
                secondContainer?.visibility = View.GONE
                favContainer?.visibility = View.GONE
                videoContainer?.visibility = View.VISIBLE
                pager?.let {
                    // The bottom bar is redrawn only when a pager was passed.
                    fragment.requireActivity().updateBottomNavigation(fragment.tabIndex, rootLayout, it, fragment.themeCode)
                }
            }
            0 -> {
                // The dialog and edit flags are cleared before the tab switch.
                fragment.viewModel.isDialogVisible = false
                fragment.homeFragment?.onPause()
                fragment.viewModel.isEdited = false
                // The dashboard tag is logged on every click; the fo_ tag is logged only outside
                // the first session.
                Analytics.appComponent.setThreadTag("dashboard_nav_videos")
                AppComponent.logError()
                KoinStart.EXIT_FROM = "videos"
                if (!KoinStart.IS_FIRST_SESSION) {
                    Analytics.appComponent.setThreadTag("fo_videos_nav_click")
                    AppComponent.logError()
                }
                fragment.tabIndex = 1
                // The video fragment's setup callback runs only while videosInitialized is false.
                // The flag is set even when no video fragment exists yet, so later clicks skip
                // setup as well.
                if (!fragment.videosInitialized) {
                    fragment.containerFragment?.videoFragment?.let { video ->
                        video.runWhenAttached(VideoFragmentCallback(video, 4))
                    }
                    fragment.videosInitialized = true
                }
                // Sets themeData to the current themeCode so that its observers receive it.
                fragment.viewModel.themeData.value = fragment.themeCode
                homeContainer?.visibility = View.GONE
                secondContainer?.visibility = View.GONE
                favContainer?.visibility = View.GONE
                videoContainer?.visibility = View.VISIBLE
                fragment.containerFragment?.postRefresh()
                pager?.let {
                    fragment.requireActivity().updateBottomNavigation(fragment.tabIndex, rootLayout, it, fragment.themeCode)
                }
            }
            else -> {
                fragment.viewModel.isDialogVisible = false
                fragment.homeFragment?.onPause()
                fragment.viewModel.isEdited = false
                fragment.tabIndex = 2
                KoinStart.EXIT_FROM = "fav"
                fragment.viewModel.themeData.value = fragment.themeCode
                Analytics.appComponent.setThreadTag("dashboard_nav_fav")
                AppComponent.logError()
                if (!KoinStart.IS_FIRST_SESSION) {
                    Analytics.appComponent.setThreadTag("fo_fav_nav_click")
                    AppComponent.logError()
                }
                // Here the bottom bar is redrawn before the containers switch, the reverse of the
                // order used for videos.
                pager?.let {
                    fragment.requireActivity().updateBottomNavigation(fragment.tabIndex, rootLayout, it, fragment.themeCode)
                }
                homeContainer?.visibility = View.GONE
                secondContainer?.visibility = View.GONE
                favContainer?.visibility = View.GONE
                videoContainer?.visibility = View.VISIBLE
                // After the refresh, a FavrtFragment found under R.id.favrtfragment that is not
                // loading has its ad container refreshed through a post on that view. Its binding
                // must be non-null at that point.
                fragment.containerFragment?.postRefresh()
                (fragment.childFragmentManager.findFragmentById(R.id.favrtfragment) as? FavrtFragment)?.takeIf { !it.viewState.isLoading }?.let { fav ->
                    (fav.binding!!.adContainer as FrameLayout).post(RefreshRunnable(fav, 1))
                }
            }
        }
    }
}
