/*
 * Dispatches a tap on one of the profile menu rows, chosen by actionId, to work on the owning
 * ProfileFragment or on the main fragment of MainActivity. Most branches log analytics events and
 * call AppComponent.flush after each one, with the fo_menu_ events sent only outside the first
 * session. They then either pass a code to notifyMainFragment or run MenuActionHandler steps on
 * the main fragment behind a click interval. The theme branch builds its own dialog, whose choice
 * lives in an IntRef that a radio listener writes and the apply button reads.
 */
package app.ads2

import android.app.AlertDialog
import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.ui.DismissOnClickListener
import app.ui.RadioCheckListener2
import app.ui.runWhenAttached
import kotlin.jvm.internal.Ref
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import app.core.AppComponent
import app.dispatch.MenuActionHandler
import vn.Analytics

/**
 * Each row gets one instance, and actionId is fixed when it is built; any value outside 0 to 13
 * falls through to the edit-profile branch.
 */
class MenuClickListener(val owner: ProfileFragment, val actionId: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
                // Hands ActionHandler kind 2 to owner.runWhenAttached rather than invoking it
                // here.
                owner.runWhenAttached(ActionHandler(owner, 2))
            }

            1 -> {
                Analytics.logger.logEvent("settings_add_widgets")
                AppComponent.flush()
                // Each event gets its own flush, and the fo_menu_ event is skipped while
                // KoinStart.IS_FIRST_SESSION is true.
                if (!KoinStart.IS_FIRST_SESSION) {
                    Analytics.logger.logEvent("fo_menu_add_widget_clck")
                    AppComponent.flush()
                }

                // The flag is set before the main fragment is checked, so it stays raised even
                // when mainFragment is null or the click is dropped.
                owner.skipCallback = true
                // The cast requires the owner's context to be MainActivity; any other host throws
                // ClassCastException here, outside the try block.
                val mainFragment = (owner.context as MainActivity).mainFragment
                // Ignore clicks that come faster than the main fragment's click interval
                if (mainFragment != null &&
                    SystemClock.elapsedRealtime() - mainFragment.lastClickTime >= mainFragment.CLICK_DEBOUNCE_TIME
                ) {
                    // The time is stamped only after the check passes, so dropped taps don't
                    // extend the wait; with an interval of 500 ms, taps at t and t+300 run once,
                    // and a tap at t+600 runs again.
                    mainFragment.lastClickTime = SystemClock.elapsedRealtime()
                    try {
                        // Steps run in a fixed order: action 15, close the menu, show the overlay,
                        // then action 16.
                        val overlay: View? = mainFragment.binding?.progressOverlay as FrameLayout?
                        mainFragment.runWhenAttached { MenuActionHandler(15).invoke(it) }
                        mainFragment.hideMenuSheet()
                        // Any running animation on the overlay is cleared before it is made
                        // visible; both calls are skipped when binding or progressOverlay is null.
                        overlay?.clearAnimation()
                        overlay?.visibility = View.VISIBLE
                        mainFragment.runWhenAttached { MenuActionHandler(16).invoke(it) }
                    } catch (e: Exception) {
                        e.toString()
                        // An exception reports through AppComponent.logError and skips the
                        // remaining steps, so a failure after hideMenuSheet leaves the menu closed
                        // without action 16.
                        AppComponent.logError()
                    }
                }
            }

            2 -> {
                // For actions 2 through 8 the code passed on is actionId minus one; for example 5
                // passes 4 and 8 passes 7, while action 12 passes 99.
                owner.notifyMainFragment(1)
            }

            3 -> {
                Analytics.logger.logEvent("settings_sleep_timer")
                AppComponent.flush()
                if (!KoinStart.IS_FIRST_SESSION) {
                    Analytics.logger.logEvent("fo_menu_slep_timr_click")
                    AppComponent.flush()
                }

                owner.notifyMainFragment(2)
            }

            4 -> {
                owner.notifyMainFragment(3)
            }

            5 -> {
                // This row sends no settings_ event, only the fo_menu_ one outside the first
                // session.
                if (!KoinStart.IS_FIRST_SESSION) {
                    Analytics.logger.logEvent("fo_menu_rate_us_click")
                    AppComponent.flush()
                }

                owner.notifyMainFragment(4)
            }

            6 -> {
                owner.notifyMainFragment(5)
            }

            7 -> {
                owner.notifyMainFragment(6)
            }

            8 -> {
                Analytics.logger.logEvent("settings_languages")
                AppComponent.flush()
                owner.notifyMainFragment(7)
            }

            9 -> {
                if (!KoinStart.IS_FIRST_SESSION) {
                    Analytics.logger.logEvent("fo_menu_app_theme_click")
                    AppComponent.flush()
                }

                // Here the fo_menu_ event comes before the settings_ one, the reverse of the order
                // in actions 1, 3 and 12.
                Analytics.logger.logEvent("settings_app_themes")
                AppComponent.flush()
                // The same debounced sequence as action 1 but with actions 17 and 18, and without
                // clearAnimation. Here progressOverlay is cast as non-null, so a null overlay
                // throws into the catch.
                owner.skipCallback = true
                val mainFragment = (owner.context as MainActivity).mainFragment
                // Ignore clicks that come faster than the main fragment's click interval
                if (mainFragment != null &&
                    SystemClock.elapsedRealtime() - mainFragment.lastClickTime >= mainFragment.CLICK_DEBOUNCE_TIME
                ) {
                    mainFragment.lastClickTime = SystemClock.elapsedRealtime()
                    try {
                        mainFragment.runWhenAttached { MenuActionHandler(17).invoke(it) }
                        mainFragment.hideMenuSheet()
                        val binding = mainFragment.binding
                        if (binding != null) {
                            (binding.progressOverlay as FrameLayout).visibility = View.VISIBLE
                        }
                        mainFragment.runWhenAttached { MenuActionHandler(18).invoke(it) }
                    } catch (e: Exception) {
                        e.toString()
                        AppComponent.logError()
                    }
                }
            }

            10 -> {
                // When the owner's binding is null, neither the switch nor the saved preference
                // changes.
                owner.binding?.let { binding ->
                    (binding.switchAudioSensor as SwitchCompat).apply {
                        // The code toggles the switch itself and then saves its new state under
                        // changeAudioSensor. A switch that was on is written as false, and only
                        // turning it on logs an event.
                        isChecked = !isChecked
                        if (isChecked) {
                            if (!KoinStart.IS_FIRST_SESSION) {
                                Analytics.logger.logEvent("fo_menu_shake_audio_on")
                                AppComponent.flush()
                            }
                        }
                        owner.getViewModel().repository.prefs.putBoolean("changeAudioSensor", isChecked)
                    }
                }
            }

            11 -> {
                val activity = owner.requireActivity()
                // The saved theme code seeds both the radio selection and selectedTheme, so
                // pressing apply without a change passes the same code back.
                val lastTheme = owner.getViewModel().repository.getInt("LastThemeSetByUser")
                val callback = ActionHandler(owner, 3)
                val builder = AlertDialog.Builder(activity)
                val layoutInflater = activity.layoutInflater
                val dialogView = layoutInflater.inflate(2131558562, null)
                val rootLayout = dialogView.findViewById<RelativeLayout>(2131363546)
                val cancelButton = dialogView.findViewById<TextView>(2131362143)
                val applyButton = dialogView.findViewById<TextView>(2131362144)
                val themeGroup = dialogView.findViewById<RadioGroup>(2131363512)
                val firstThemeButton = dialogView.findViewById<RadioButton>(2131363478)
                val secondThemeButton = dialogView.findViewById<RadioButton>(2131363481)
                val thirdThemeButton = dialogView.findViewById<RadioButton>(2131363484)
                // RadioCheckListener2 and the apply lambda share this holder; the lambda reads
                // element only at the moment apply is pressed.
                val selectedTheme = Ref.IntRef()
                selectedTheme.element = lastTheme
                builder.setView(dialogView)
                val dialog = builder.create()
                if (dialog != null) {
                    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                    dialog.show()
                }
                // Tapping the root layout and pressing cancel both go through
                // DismissOnClickListener, with kinds 2 and 3.
                rootLayout.setOnClickListener(DismissOnClickListener(dialog, 2))
                // Codes 11, 22 and 99 check the first, second and third buttons. Any other stored
                // value leaves all three unchecked, while selectedTheme still holds it.
                when (lastTheme) {
                    11 -> firstThemeButton.isChecked = true
                    22 -> secondThemeButton.isChecked = true
                    99 -> thirdThemeButton.isChecked = true
                }
                // The listener is attached after the initial check, so checking the saved button
                // above does not go through RadioCheckListener2.
                themeGroup.setOnCheckedChangeListener(RadioCheckListener2(selectedTheme))
                // Apply hands the chosen theme to ActionHandler kind 3 and closes the dialog.
                applyButton.setOnClickListener {
                    callback.invoke(selectedTheme.element)
                    dialog?.dismiss()
                }
                cancelButton.setOnClickListener(DismissOnClickListener(dialog, 3))
            }

            12 -> {
                Analytics.logger.logEvent("settings_drive_mode")
                AppComponent.flush()
                if (!KoinStart.IS_FIRST_SESSION) {
                    Analytics.logger.logEvent("fo_menu_drive_mode_clck")
                    AppComponent.flush()
                }

                // skipCallback is raised before code 99 is handed to the main fragment, as in
                // actions 1 and 9.
                owner.skipCallback = true
                owner.notifyMainFragment(99)
            }

            13 -> {
                // Action 13 opens the profile dialog with no logging; the else branch opens the
                // same dialog after its edit events.
                owner.showProfileDialog()
            }

            else -> {
                Analytics.logger.logEvent("settings_edit")
                AppComponent.flush()
                if (!KoinStart.IS_FIRST_SESSION) {
                    Analytics.logger.logEvent("fo_menu_edit_click")
                    AppComponent.flush()
                }

                owner.showProfileDialog()
            }
        }
    }
}
