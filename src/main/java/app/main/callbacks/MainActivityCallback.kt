package app.main.callbacks

import analytics.Analytics
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.MenuActionHandler
import app.model.AppViewModel
import app.ui.DialogButtonListener2
import app.ui.DialogHelpers
import app.ui.DismissOnClickListener
import app.ui.LanguageSelectListener
import app.ui.RecyclerTouchListener
import app.ui.SingleSpanSizeLookup
import app.ui.ThemeUtils
import app.ui.isServiceRunning
import app.ui.populateLanguages
import app.ui.runWhenAttached
import app.ui.updateBottomNavigation
import kotlin.jvm.internal.Ref
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.LocaleHelper.views.LocaleTextButton
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.LanguagesAdapter
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.MainFragment
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer.FloatingVideoPlayerService
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import musicplayer.hdvideoplayer.backgroundmusic.utils.ShareReceiver

/**
 * Behaviour is chosen by two values fixed at construction. Mode 0 runs the menu action numbered by
 * action, and any other mode runs the back-press handling. In both branches the argument to invoke
 * must be a MainActivity, or the cast throws ClassCastException.
 */
class MainActivityCallback(
    private val action: Int,
    private val fragment: MainFragment,
    private val mode: Int
) : Function1<Any?, Any> {
    /**
     * Always returns Unit. In mode 0, an action number with no matching branch does nothing.
     */
    override fun invoke(p1: Any?): Any {
        return when (this.mode) {
            0 -> {
                val activity = p1 as MainActivity
                when (this.action) {
                    99 -> {
                        // Case 99: stop the floating video player and hand over to the activity
                        if (activity.isServiceRunning(FloatingVideoPlayerService::class.java)
                        ) {
                            // Stopping and unbinding are tried only while the service is running.
                            // unbindService throws IllegalArgumentException for a connection that
                            // is not registered.
                            val i = Intent(activity, FloatingVideoPlayerService::class.java)
                            activity.stopService(i)
                            activity.unbindService(fragment.getViewModel().serviceConnection)
                        }
                        // The reset runs whether or not the service was running, and always before
                        // the activity switches to the drive-mode player.
                        fragment.resetFragment()
                        activity.openDriveModePlayer()
                    }
                    1 -> {
                        // Case 1: Home / Audio
                        fragment.pageIndex = 0

                        val fragmentMainBinding = fragment.binding
                        // binding is null when the fragment has no view. pageIndex above is still
                        // set to 0 in that case, but every view update below is skipped.
                        if (fragmentMainBinding != null) {
                            val songListBinding = fragmentMainBinding.songList

                            // 1. UI update
                            (activity = activity).updateBottomNavigation(tabIndex = 0, // Audio is index 0
                                rootLayout = songListBinding.rootLayout,
                                viewPager = fragmentMainBinding.svpMain,
                                themeIndex = fragment.themeIndex)

                            // 2. Visibility Logic
                            fragmentMainBinding.videoContainer.visibility = View.GONE
                            // Only homeContainer stays visible, so the Audio page is the one
                            // shown.
                            fragmentMainBinding.secondContainer.visibility = View.GONE
                            fragmentMainBinding.thirdContainer.visibility = View.GONE
                            fragmentMainBinding.homeContainer.visibility = View.VISIBLE

                            // 3. Theme Logic
                            val tvAudio = songListBinding.tvAudio
                            ThemeUtils.setTextThemeColor(tvAudio, fragment.themeIndex)

                            // 4. Refresh Background Fragments
                            fragment.videoFragment?.postRefresh()
                            // Either child fragment may be null, and a null one is simply not
                            // refreshed.
                            fragment.homeFragment?.refreshContent()
                        }
                    }
                    2 -> {
                        // Case 2: Sleep Timer
                        fragment.runWhenAttached(SleepTimerCallback(fragment, 0))
                    }
                    3 -> {
                        // Case 3: Share App
                        val appName = activity.getString(R.string.app_name)
                        val msg = "Enjoy free music everywhere by installing this application.\n-> https://share.example/app"

                        val sendIntent = Intent(Intent.ACTION_SEND)
                        sendIntent.type = "text/plain"
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, appName)
                        sendIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                        sendIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        sendIntent.putExtra(Intent.EXTRA_TEXT, msg)

                        // The extra flag is added only on API 31 and above. It is OR-ed into the
                        // base flag passed below.
                        val flags = if (Build.VERSION.SDK_INT >= 31) 33554432 else 0
                        // The chooser is given this PendingIntent's IntentSender, so ShareReceiver
                        // is told which target the user picked.
                        val pi = PendingIntent.getBroadcast(
                            activity,
                            0,
                            Intent(activity, ShareReceiver::class.java),
                            134217728 or flags
                        )

                        activity.startActivity(Intent.createChooser(sendIntent, "choose one", pi.intentSender))
                    }
                    4 -> {
                        // Case 4: Rate App
                        DialogHelpers.showRatingDialog(
                            activity = activity,
                            bottomPosFloating = fragment.floatingLayout,
                            bottomPosFloatingVideo = fragment.floatingVideo,
                            immersiveMode = true,
                            themeIndex = fragment.themeIndex,
                            onEmailAction = SleepTimerCallback(fragment, 1),
                            onRateAction = MainFragmentCallback(fragment, 4),
                            onCloseAction = SleepTimerCallback(fragment, 2)
                        )
                    }
                    5 -> {
                        // Case 5: open the URL held in a string resource
                        try {
                            // Any exception, such as ActivityNotFoundException when no app can
                            // open the URL, is caught and only logged.
                            val url = fragment.getString(R.string.privacy_policy_url)
                            val myAppIntent = Intent(Intent.ACTION_VIEW)
                            myAppIntent.data = Uri.parse(url)
                            fragment.startActivity(myAppIntent)
                        } catch (e: Exception) {
                            Analytics.logInfo()
                        }
                    }
                    6 -> {
                        fragment.runWhenAttached(MenuActionHandler(19))
                    }
                    7 -> {
                        // Case 7: selection dialog for the current title
                        val languagesList = arrayListOf<String>()
                        // The ObjectRef boxes let the listeners created below read and replace the
                        // title after this function has returned.
                        val titleRef = Ref.ObjectRef<String>()
                        // An empty playlist name falls back to "Default". The chosen title seeds
                        // both titleRef and selectedTitle.
                        val listTitle = if (fragment.getViewModel().getPlaylistName() != "") {
                            fragment.getViewModel().getPlaylistName()
                        } else {
                            "Default"
                        }
                        titleRef.element = listTitle
                        // languagesList is filled here, before the adapter receives it.
                        languagesList.populateLanguages(listTitle)

                        val themeIndex = fragment.themeIndex
                        val handler = com.adapty.ui.internal.ui.b(fragment, titleRef, activity, 5)
                        val adapter = LanguagesAdapter()
                        val selectedTitle = Ref.ObjectRef<String>()
                        selectedTitle.element = listTitle
                        val builder = AlertDialog.Builder(activity)
                        val inflater = activity.layoutInflater
                        val dialogView = inflater.inflate(2131558551, null)
                        val primaryButton = dialogView.findViewById<LocaleTextButton>(2131362122)
                        val secondaryButton = dialogView.findViewById<LocaleTextButton>(2131362121)
                        val recyclerView = dialogView.findViewById<RecyclerView>(2131363568)
                        val closeLayout = dialogView.findViewById<RelativeLayout>(2131363539)
                        builder.setView(dialogView)
                        // Back press and outside touch cannot dismiss this dialog. The close
                        // layout and the two buttons are the only ways out.
                        builder.setCancelable(false)
                        ThemeUtils.setButtonThemeColor(primaryButton!!, themeIndex)
                        val dialog = builder.create()
                        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
                        dialog?.show()
                        closeLayout.setOnClickListener(DismissOnClickListener(dialog, 4))
                        // The list is made visible only when it has at least one entry. Otherwise
                        // it keeps the visibility set in the layout.
                        if (languagesList.size > 0) {
                            recyclerView.visibility = View.VISIBLE
                        }
                        // A one-column grid with SingleSpanSizeLookup gives one entry per row.
                        val layoutManager = GridLayoutManager(dialogView.context, 1, RecyclerView.VERTICAL, false)
                        layoutManager.spanSizeLookup = SingleSpanSizeLookup()
                        recyclerView?.layoutManager = layoutManager
                        recyclerView?.adapter = adapter
                        val colorStateList = DialogHelpers.createCheckedColorStateList(
                            activity,
                            ThemeUtils.getAccentColorId(themeIndex, activity),
                            R.color.current_color
                        )
                        // The adapter and the touch listener get the same color state list, so
                        // checked items are tinted alike.
                        adapter.setListDate(languagesList, colorStateList)
                        recyclerView?.addOnItemTouchListener(
                            RecyclerTouchListener(
                                activity,
                                recyclerView,
                                LanguageSelectListener(selectedTitle, languagesList, dialogView, adapter, colorStateList)
                            )
                        )
                        // Both buttons share dialog, handler and selectedTitle. They differ only
                        // in the last argument: 0 for the secondary button, 1 for the primary.
                        secondaryButton.setOnClickListener(DialogButtonListener2(dialog, handler, selectedTitle, 0))
                        primaryButton.setOnClickListener(DialogButtonListener2(dialog, handler, selectedTitle, 1))
                    }
                }
                Unit
            }
            else -> {
                val activity = p1 as MainActivity
                val audioPlayF = activity.audioPlayerFragment
                // Back press goes to the audio player only when action is positive and that
                // fragment is attached. Otherwise the home path below runs.
                if (action > 0 && audioPlayF != null && audioPlayF.isAdded) {
                    activity.audioPlayerFragment?.handleBackPress()
                    Log.e("CHECK_AP_BACK_PRESS", "IF ---")
                } else {
                    Log.e("CHECK_AP_BACK_PRESS", "ELSE ---")
                    val viewModel = fragment.getViewModel()
                    // When not ready, the floating flag and session are cleared and "audios" is
                    // recorded as the exit source. When ready, the rating dialog is shown if due,
                    // otherwise the exit action runs.
                    if (!viewModel.isReady) {
                        val viewModel = fragment.viewModelLazy.value as AppViewModel
                        viewModel.isFloating = false
                        fragment.clearSession()
                        KoinStart.EXIT_FROM = "audios"
                        Log.e("CHECK_HOME_BACK_PRESS", "Redirect to Home")
                    } else {
                        Log.e("CHECK_HOME_BACK_PRESS", "Case 2")
                        if (fragment.getViewModel().shouldShowRating()) {
                            Log.e("CHECK_HOME_BACK_PRESS", "Show Rating Dialog")
                            val act = fragment.requireActivity()
                            // immersiveMode is false here, unlike in the rate menu action.
                            DialogHelpers.showRatingDialog(
                                activity = act,
                                bottomPosFloating = fragment.floatingLayout,
                                bottomPosFloatingVideo = fragment.floatingVideo,
                                immersiveMode = false,
                                themeIndex = fragment.themeIndex,
                                onEmailAction = MainFragmentAction(fragment, 19),
                                onRateAction = MainFragmentCallback(fragment, 2),
                                onCloseAction = MainFragmentAction(fragment, 20)
                            )
                        } else {
                            // Any dialog stored on the fragment is dismissed before the exit
                            // action is scheduled.
                            fragment.dialog?.dismiss()
                            fragment.runWhenAttached(MainFragmentAction(fragment, 21))
                        }
                    }
                }
                Unit
            }
        }
    }
}
