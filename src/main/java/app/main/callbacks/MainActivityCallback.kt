/*
 * Turns a numbered menu action into work on the main screen. Mode 0 casts its argument to the
 * activity and branches on the action number, and any other mode does nothing. Each branch either
 * calls straight into the fragment or activity, starts an intent, or builds a dialog whose click
 * listeners carry the rest of the flow. The fragment's view model and theme code are read by
 * several branches. The language branch also writes a preference and recreates the activity, and
 * every path that returns gives Unit.
 */
package app.main.callbacks

import java.util.Locale
import app.text.LocaleUtils
import app.model2.LanguageOption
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
 * Mode 0 (the one the settings screen makes) runs the menu action numbered by action; the argument
 * to invoke must be a MainActivity, or the cast throws ClassCastException. (The back-press mode of
 * another version is made by nothing.)
 */
class MainActivityCallback(
    private val action: Int,
    private val fragment: MainFragment,
    private val mode: Int
) : Function1<Any?, Any> {
    /**
     * The result is Unit on every path that returns, so only the side effects matter, and p1 is
     * read only in mode 0.
     */
    override fun invoke(p1: Any?): Any {
        return when (this.mode) {
            0 -> {
                val activity = p1 as MainActivity
                // Action numbers with no branch here, such as 0, 8 or any negative value, fall
                // through and do nothing.
                when (this.action) {
                    99 -> {
                        // Case 99: stop the floating video player and hand over to the activity
                        if (activity.isServiceRunning(FloatingVideoPlayerService::class.java)
                        ) {
                            // The stop intent names the same service class that was checked, so it
                            // targets the running instance.
                            val i = Intent(activity, FloatingVideoPlayerService::class.java)
                            activity.stopService(i)
                            activity.unbindService(fragment.viewModel.playbackConnection)
                        }
                        // The mini player is hidden and drive mode opens whether or not the
                        // floating service was running.
                        fragment.hideMiniPlayer()
                        activity.openDriveModePlayer()
                    }
                    1 -> {
                        // Case 1: Home / Audio: the audio tab shows and the home and video lists
                        // are refreshed.
                        fragment.showAudioTab()
                    }
                    2 -> {
                        // Case 2: Sleep Timer
                        fragment.runWhenAttached { SleepTimerCallback(fragment, 0).invoke(it) }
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

                        // On API 31 and above an extra flag bit is OR-ed into the base flags
                        // below. On lower versions this adds 0 and only the base value is used.
                        val flags = if (Build.VERSION.SDK_INT >= 31) 33554432 else 0
                        // This broadcast is not sent here. Its intent sender is handed to the
                        // chooser, which fires it after the user picks a target. Request code 0
                        // with the same component intent means repeated shares match one
                        // PendingIntent.
                        val pi = PendingIntent.getBroadcast(
                            activity,
                            0,
                            Intent(activity, ShareReceiver::class.java),
                            134217728 or flags
                        )

                        // The three-argument createChooser that takes an IntentSender needs API 22
                        // or higher.
                        activity.startActivity(Intent.createChooser(sendIntent, "choose one", pi.intentSender))
                    }
                    // All three actions are further callbacks. The email and close actions are
                    // SleepTimerCallback modes 1 and 2, which post rating state and store the
                    // dialog on the fragment, and the rate action is MainFragmentCallback mode 4.
                    4 -> {
                        // Case 4: Rate App
                        DialogHelpers.showRatingDialog(
                            activity = activity,
                            bottomPosFloating = fragment.floatingService,
                            bottomPosFloatingVideo = fragment.floatingVideoService,
                            immersiveMode = true,
                            themeIndex = fragment.themeCode,
                            onEmailAction = SleepTimerCallback(fragment, 1),
                            onRateAction = MainFragmentCallback(fragment, 4),
                            onCloseAction = SleepTimerCallback(fragment, 2)
                        )
                    }
                    5 -> {
                        // Case 5: open the URL held in a string resource
                        try {
                            // Any failure is caught and only logged. This covers having no app
                            // that can view the URL and reading the string while the fragment is
                            // detached.
                            val url = fragment.getString(R.string.privacy_policy_url)
                            val myAppIntent = Intent(Intent.ACTION_VIEW)
                            myAppIntent.data = Uri.parse(url)
                            fragment.startActivity(myAppIntent)
                        } catch (e: Exception) {
                            Analytics.logInfo()
                        }
                    }
                    6 -> {
                        // Action 6 hands off to MenuActionHandler with code 19 through
                        // runWhenAttached, the same route the sleep timer action takes.
                        fragment.runWhenAttached { MenuActionHandler(19).invoke(it) }
                    }
                    7 -> {
                        // Case 7: selection dialog for the current title
                        val languagesList = arrayListOf<LanguageOption>()
                        // titleRef holds the language code in effect and is captured by the
                        // handler below, which compares against it and overwrites it once a new
                        // language is applied.
                        val titleRef = Ref.ObjectRef<String>()
                        // An empty stored code is shown as "Default". For example, "" gives
                        // "Default" and "fr" stays "fr".
                        val listTitle = if (fragment.viewModel.getLanguageCode() != "") {
                            fragment.viewModel.getLanguageCode()
                        } else {
                            "Default"
                        }
                        titleRef.element = listTitle
                        // The list is filled before the dialog is built, so its size can decide
                        // the list's visibility further down.
                        languagesList.populateLanguages(listTitle)

                        val themeIndex = fragment.themeCode
                        // Applying a language other than the current one saves it as the
                        // "languageCode" and sets the locale, as the language screen does.
                        val handler: (Boolean, String) -> Any? = { apply, language ->
                            if (apply && language != titleRef.element) {
                                titleRef.element = language
                                fragment.viewModel.repository.prefs.putString("languageCode", language)
                                LocaleUtils.setLocale(Locale(language), activity)
                                // The preference write and setLocale come before recreate, so the
                                // new activity instance starts with the chosen language saved.
                                activity.recreate()
                            }
                        }
                        val adapter = LanguagesAdapter()
                        // selectedTitle starts at the current title and is passed to the tap
                        // listener and to both button listeners, so they share one pending choice.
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
                        // Back presses and outside taps cannot close the dialog, so closing is
                        // left to the click listeners set below.
                        builder.setCancelable(false)
                        ThemeUtils.setGradientBackground(primaryButton!!, themeIndex)
                        val dialog = builder.create()
                        // A transparent window background lets the inflated layout's own shape
                        // show instead of the default dialog frame.
                        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
                        dialog?.show()
                        closeLayout.setOnClickListener(DismissOnClickListener(dialog, 4))
                        // With an empty list the recycler keeps whatever visibility the layout
                        // gives it.
                        if (languagesList.size > 0) {
                            recyclerView.visibility = View.VISIBLE
                        }
                        // One span in a vertical grid makes the recycler lay out like a plain
                        // vertical list.
                        val layoutManager = GridLayoutManager(dialogView.context, 1, RecyclerView.VERTICAL, false)
                        layoutManager.spanSizeLookup = SingleSpanSizeLookup()
                        recyclerView?.layoutManager = layoutManager
                        recyclerView?.adapter = adapter
                        // The checked and unchecked colors come from the theme's accent and the
                        // current_color resource, the same pair the sleep timer dialog builds.
                        val colorStateList = DialogHelpers.createCheckedColorStateList(
                            activity,
                            ThemeUtils.getAccentColorId(themeIndex, activity),
                            R.color.current_color
                        )
                        adapter.setListDate(languagesList, colorStateList)
                        recyclerView?.addOnItemTouchListener(
                            RecyclerTouchListener(
                                activity,
                                recyclerView,
                                LanguageSelectListener(selectedTitle, languagesList, dialogView, adapter, colorStateList)
                            )
                        )
                        // The two buttons differ only in the last code, 0 for the secondary and 1
                        // for the primary, and both get the same handler and pending title.
                        secondaryButton.setOnClickListener(DialogButtonListener2(dialog, handler, selectedTitle, 0))
                        primaryButton.setOnClickListener(DialogButtonListener2(dialog, handler, selectedTitle, 1))
                    }
                }
                Unit
            }
            else -> Unit
        }
    }
}
