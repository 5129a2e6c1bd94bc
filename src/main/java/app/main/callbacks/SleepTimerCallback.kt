/*
 * Acts on its mode. Mode 0 builds and shows the sleep timer dialog for an activity argument. Mode
 * 1 takes an Int from the rating dialog and updates rating state in the view model. Any other mode
 * stores an AlertDialog argument on the fragment. Modes 1 and 2 are the email and close actions
 * that MainActivityCallback gives the rating dialog, and mode 0 is reached from its sleep timer
 * action. Each mode casts p1 to its expected type, which throws ClassCastException on any other
 * type.
 */
package app.main.callbacks

import android.app.AlertDialog
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import app.ui.DialogHelpers
import app.ui.DismissOnClickListener
import app.ui.RadioCheckListener
import app.ui.ThemeUtils
import dispatch.CallbackDispatcher
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.MainFragment
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class SleepTimerCallback(private val fragment: MainFragment, private val mode:Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (this.mode) {
            0 -> {
                val activity = p1 as MainActivity
                // sleepMinutes is read once when the dialog opens. SleepCountDownTimer resets it
                // to 0 when a countdown ends, so the next dialog checks the first button.
                val s = fragment.sleepMinutes

                val builder = AlertDialog.Builder(activity)
                val inflater = activity.layoutInflater
                val dialogView = inflater.inflate(R.layout.alert_dialog_set_sleeptimer, null)
                val closeConstraint = dialogView.findViewById<RelativeLayout>(R.id.close_constraint)
                val tenMins = dialogView.findViewById<RadioButton>(R.id.rb_tenmin0)
                val twentyMins = dialogView.findViewById<RadioButton>(R.id.rb_tenmin1)
                val thirtyMins = dialogView.findViewById<RadioButton>(R.id.rb_tenmin2)
                val fortyMins = dialogView.findViewById<RadioButton>(R.id.rb_tenmin3)
                val sixtyMins = dialogView.findViewById<RadioButton>(R.id.rb_tenmin4)
                val neverMins = dialogView.findViewById<RadioButton>(R.id.rb_tenmin5)
                val radioGroup3 = dialogView.findViewById<RadioGroup>(R.id.radio_group3)

                builder.setView(dialogView)
                val alertDialog = builder.create()

                // The dialog is shown first, and the tints and checked state below then change the
                // same views in place.
                if (alertDialog != null) {
                    alertDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                    alertDialog.show()
                }

                // The close area gets DismissOnClickListener with code 5, while the language
                // dialog passes 4 to the same class.
                closeConstraint.setOnClickListener(DismissOnClickListener(alertDialog, 5))

                val iconColor = ThemeUtils.getAccentColorId(fragment.themeCode, activity)
                val colorStateList = DialogHelpers.createCheckedColorStateList(
                    activity,
                    iconColor,
                    R.color.current_color
                )
                // All six buttons share one checked-state tint built from the theme's accent
                // color.
                tenMins.buttonTintList = colorStateList
                twentyMins.buttonTintList = colorStateList
                thirtyMins.buttonTintList = colorStateList
                fortyMins.buttonTintList = colorStateList
                sixtyMins.buttonTintList = colorStateList
                neverMins.buttonTintList = colorStateList

                // Buttons are checked in layout order for 0, 10, 20, 30, 40 and 60 minutes
                when (s) {
                    // A value not listed, such as 15, leaves every button unchecked.
                    0 -> tenMins.isChecked = true
                    10 -> twentyMins.isChecked = true
                    20 -> thirtyMins.isChecked = true
                    30 -> fortyMins.isChecked = true
                    40 -> sixtyMins.isChecked = true
                    60 -> neverMins.isChecked = true
                }

                // The listener is attached only after the initial check, so setting isChecked
                // above does not fire it. CallbackDispatcher code 10 receives later choices.
                val listener = RadioCheckListener(1, CallbackDispatcher(10, fragment, activity), alertDialog)
                radioGroup3.setOnCheckedChangeListener(listener)
                return Unit
            }
            1 -> {
                val value = p1 as Int
                // Both branches clear the rating flag and put the rating off. Only a value other
                // than 5 also marks the rating done. postValue may be called from any thread, and
                // observers see the new value later on the main thread.
                if (value == 5) {
                    val viewModel = fragment.viewModel
                    viewModel.ratingLive.postValue(false)
                    viewModel.postponeRatingDialog()
                } else {
                    val viewModel = fragment.viewModel
                    viewModel.ratingLive.postValue(false)
                    viewModel.postponeRatingDialog()
                    viewModel.markRatingDone()
                }
                return Unit
            }
            else -> {
                // Every mode other than 0 and 1 lands here, such as mode 2 from the rating
                // dialog's close action. The stored dialog replaces any earlier one in
                // fragment.dialog.
                val dialog = p1 as AlertDialog
                fragment.dialog = dialog
                return Unit
            }
        }
    }
}
