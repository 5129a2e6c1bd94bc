package androidx.navigation.internal

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.fragment.app.FragmentContainerView

import com.hm.admanagerx.printIt

import app.ui.isNetworkAvailable
import app.ui.logCrashlyticsSection

import app.model2.MediaItem2
import app.model2.SongsModel






import app.threadcontext.IoDispatcherHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import app.activity.ExceptionLogger
import app.main.callbacks.MainFragmentObserveCoroutine
import analytics.Analytics
import tracking.EventTracker

import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.trackHolder.TrackHolder
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.FavrtFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.inAppSubscription.PremiumFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.MainFragment
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.paywall.PaywallUi

/**
 * One-argument callback whose behaviour is selected by [discriminator]; the other arguments are the
 * captured values it works on.
 */
class SwitchLambda(val discriminator: Int, val arg1: Any?, val arg2: Any?, val arg3: Any?, val arg4: Any?) : Function1<Any?, Any?> {

  /**
   * Casts throw ClassCastException on a wrong type, and the non-null ones also on null. Branch 3
   * returns the callee's result; the others return Unit. (Branches 0 to 2 were navigation,
   * IronSource and Moloco lambdas that nothing here makes.)
   */
  override operator fun invoke(arg5: Any?): Any? {
    // Any discriminator outside 3..5 falls into the final branch.
    when (discriminator) {
      3 -> {
        val item = arg1 as MediaItem2?
        val index = arg2 as Int?
        val holder = arg3 as TrackHolder?
        val tracks = arg4 as ArrayList<Any?>?
        val position = arg5 as Int?
        return TrackHolder.onTrackSelected(item, index, holder, tracks, position)
      }

      // favourites list loaded
      4 -> {
        val progressBar = arg1 as ProgressBar?
        val trackList = arg2 as List<SongsModel>?
        val placeholder = arg3 as LinearLayout?
        val fragment = arg4 as FavrtFragment
        val activity = arg5 as MainActivity
        progressBar?.visibility = View.GONE

        // A null or empty list becomes one sample song with id -1, so the adapter never receives
        // an empty list.
        val trackz =
          if (trackList.isNullOrEmpty()) {
            val dummyTrack = SongsModel(-1, "Favorite Song Example", "", true, "Your favorite Artist", "Your favorite Album")
            fragment.adapter.notifyDataSetChanged()
            placeholder?.visibility = View.VISIBLE
            listOf(dummyTrack)
          } else {
            placeholder?.visibility = View.GONE
            trackList
          }
        // After this first fill, items equals trackz, so the next check skips updateWidgets on
        // this call.
        if (fragment.items.isEmpty()) {
          fragment.items = trackz
          activity.frmFragment?.floatingService?.updateFavorites(trackz)
        }
        // List != compares contents, so an equal list reloaded again leaves the service and
        // widgets alone.
        if (fragment.items != trackz) {
          activity.frmFragment?.floatingService?.updateFavorites(trackz)
          fragment.items = trackz
          activity.frmFragment?.floatingService?.updateWidgets()
        } else if (fragment.items.isNotEmpty() || fragment.items == trackz) {
          EventTracker.debug(arrayOf<Any>())
        }
        fragment.adapter.setListDate(
          trackz,
          false,
          fragment,
          displayMode = fragment.displayMode,
          layoutType = fragment.getViewState().layoutType,
        )
      }

      // paywall launch
      5 -> {
        val fragment = arg1 as MainFragment
        val TAG = fragment.TAG
        val navPlayer = arg2 as FragmentContainerView?
        val navFav = arg3 as FragmentContainerView?
        val navVideo = arg4 as FragmentContainerView?
        val mainActivity = arg5 as MainActivity
        // Any Exception ends the sequence and is logged under TAG; the remaining steps are
        // skipped.
        try {
          fragment.homeFragment?.onPause()
          fragment.getSharedState().isActive = false
          Log.e("PREMIUM_USE_CASE", "Premium Button is Pressed")
          fragment.viewModel.isFloating = true
          // Returning here keeps the pause, inactive state and isFloating set above, but skips the
          // analytics and container changes.
          if (fragment.premiumLocked) {
            return Unit
          }
          if (!mainActivity.isNetworkAvailable()) {
            return Unit
          }
          // The paywall opens only when premiumContainer is empty, state is not saved and the
          // activity is neither finishing nor destroyed.
          if (fragment.childFragmentManager.findFragmentById(R.id.premiumContainer) == null && !fragment.isStateSaved) {
            val activity: Activity? = fragment.activity
            if (activity != null && !activity.isFinishing) {
              val activity2: Activity? = fragment.activity
              if (activity2 != null && !activity2.isDestroyed) {
                PremiumFragment()
                fragment.context?.logCrashlyticsSection("Premium - OnClick $TAG")
                fragment.startActivity(Intent(mainActivity, PaywallUi::class.java))
              }
            }
          }
          // These run even when the paywall was not opened above.
          KoinStart.EXIT_FROM = "prem"
          fragment.selectedNavItem = 3
          val analytics = Analytics.instance
          analytics.logEvent("prem_nav_click")
          EventTracker.flush()
          // The extra event is sent only outside the first session.
          if (!KoinStart.IS_FIRST_SESSION) {
            analytics.logEvent("fo_prem_nav_click")
            EventTracker.flush()
          }
          // Checked in order player, favourites, video: the first visible container stays and the
          // others hide. With none visible, nothing changes.
          if (navPlayer?.visibility == View.VISIBLE) {
            navFav?.setVisibility(View.GONE)
            navVideo?.setVisibility(View.GONE)
          } else if (navFav?.visibility == View.VISIBLE) {
            navPlayer?.setVisibility(View.GONE)
            navVideo?.setVisibility(View.GONE)
          } else if (navVideo?.visibility == View.VISIBLE) {
            navPlayer?.setVisibility(View.GONE)
            navFav?.setVisibility(View.GONE)
          }
          fragment.exInVideoFrag?.refresh()
        } catch (e: Exception) {
          fragment.context?.logCrashlyticsSection("Premium Transaction - Catch $TAG")
          e.toString().printIt(TAG)
        }
      }

      // loaded tracks
      else -> {
        val coroutineScope = arg1 as CoroutineScope
        val logError = arg2 as ExceptionLogger
        val fragment = arg3 as MainFragment
        val mainActivity = arg4 as MainActivity
        val mL = arg5 as ArrayList<*>
        // The coroutine receives its own copy, so later changes to mL do not reach it.
        val arrayList = ArrayList<Any?>()
        arrayList.addAll(mL)
        // An empty list launches no job.
        if (arrayList.isNotEmpty()) {
          EventTracker.debug(arrayOf<Any>())
          // The job runs on the IO dispatcher with logError added to its context.
          coroutineScope.launch(
            IoDispatcherHolder.dispatcher + logError,
            block = MainFragmentObserveCoroutine(fragment, mainActivity, arrayList, logError, null) as suspend CoroutineScope.() -> Unit
          )
        }
      }
    }
    return Unit
  }
}
