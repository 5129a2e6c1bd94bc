/*
 * Builds the app's dialogs and popups from layout resources: two rating dialogs, a six-entry popup
 * menu, a playlist picker with a second create-playlist dialog, a two-choice option dialog and a
 * loop-mode radio popup. It also provides helpers for a checked/unchecked tint list and a feedback
 * email chooser. Each show function inflates its own layout, wires clicks to lambdas or listener
 * objects that carry the caller's callbacks, and shows its main dialog or popup before returning.
 * The rating dialog passes the chosen rating to sendFeedbackEmail, and the radio popup takes its
 * tints from createCheckedColorStateList. Nothing is stored between calls, and callers get results
 * only through the lambdas they pass in.
 */
package app.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import musicplayer.hdvideoplayer.backgroundmusic.R

import musicplayer.hdvideoplayer.backgroundmusic.adapter.CountPlaylistAdapter
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer.FloatingVideoPlayerService
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import musicplayer.hdvideoplayer.backgroundmusic.utils.ratingClass.DragRatingView
import app.support.MultiTypeHelper
import app.model2.StatsRecord
import app.rating.AdReadyState
import app.ui.ThemeUtils.Companion.getAccentColorId
import app.ui.ThemeUtils.Companion.getThemeColor
import app.ui.ThemeUtils.Companion.setEditTextTint
import app.ui.ThemeUtils.Companion.setGradientBackground
import app.ui.ThemeUtils.Companion.setStrokeBackground
import app.ui.ThemeUtils.Companion.setTextThemeColor

abstract class DialogHelpers {
    companion object {
        /**
         * Shows the rating dialog with its star bar at 0 and keeps the user's pick in checkedId,
         * acting on it only when the submit text is tapped. onCloseAction receives the created
         * dialog before it is shown, and onRateAction runs just before show().
         */
        @JvmStatic
        fun showRatingDialog(
            activity: FragmentActivity,
            bottomPosFloating: FloatingLayoutService?,
            bottomPosFloatingVideo: FloatingVideoPlayerService?,
            immersiveMode: Boolean,
            themeIndex: Int,
            onEmailAction: (Int) -> Any?,
            onRateAction: () -> Any?,
            onCloseAction: (AlertDialog) -> Any?
        ) {
            // The callers name the arguments: the two floating services, whether the dialog hides
            // its extra layout, the theme, then the rating, shown and dialog callbacks.
            val floatingLayoutService = bottomPosFloating
            val floatingVideoPlayerService = bottomPosFloatingVideo
            val isFloatingCalling = immersiveMode
            val theme = themeIndex
            val callback = onEmailAction
            val callShowed = onRateAction
            val dialog = onCloseAction
            // -1 means no rating chosen yet; the star bar callback below overwrites it with the
            // current rating.
            var checkedId = -1
            val dialogView: View = activity.layoutInflater.inflate(R.layout.layout_rating_dialog, null)
            val aboutAppText = dialogView.findViewById<TextView>(R.id.about_app_tv)
            val noThanks = dialogView.findViewById<TextView>(R.id.no_thanks_btn)
            val visibilityGoneLayout = dialogView.findViewById<RelativeLayout>(R.id.visibilityGoneLayout)
            val cosmosRattingBar = dialogView.findViewById<DragRatingView>(R.id.cosmosRattingBar)
            cosmosRattingBar.setRating(0F)

            // A view that already has a parent cannot be placed in the dialog's window, so it is
            // detached first; a freshly inflated view with a null root has no parent, so this
            // normally does nothing.
            if (dialogView.parent != null) {
                (dialogView.parent as ViewGroup).removeView(dialogView)
            }
            val builder = AlertDialog.Builder(activity, R.style.MyRoundedAlertDialog)
            builder.setView(dialogView)
            setGradientBackground(aboutAppText, theme)
            val chooseDialog = builder.create()
            dialog(chooseDialog)
            callShowed()
            // Replacing the default window background with transparent leaves only what the layout
            // itself draws visible.
            chooseDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            chooseDialog.show()

            // With immersiveMode true, the extra layout is hidden once the dialog is up, and it
            // stays hidden for this dialog.
            if (isFloatingCalling) {
                visibilityGoneLayout.visibility = View.GONE
            }
            aboutAppText.setText(R.string.how_would_you_rate_this_app)
            // Submit handler: any rating above or below 3 opens the feedback email, and exactly 3
            // skips it. Example: rating 2 gives sendFeedbackEmail(2, activity), then
            // onEmailAction(2), then dismiss. With no rating (-1), the tap only dismisses and runs
            // the finish checks below.
            aboutAppText.setOnClickListener { view: View? ->
                if (checkedId != -1 && checkedId > 3) {
                    sendFeedbackEmail(checkedId, activity)
                } else if (checkedId != -1 && checkedId < 3) {
                    sendFeedbackEmail(checkedId, activity)
                }
                if (checkedId != -1) {
                    callback(checkedId)
                }
                chooseDialog.dismiss()

                 // With a floating service present, the host activity finishes unless that
                 // service's player is playing.
                 floatingLayoutService?.let {
                     if (!floatingLayoutService.isPlaying) {
                         activity.finish()
                     }
                }
                 floatingVideoPlayerService?.let {
                     if (!floatingVideoPlayerService.playing) {
                         activity.finish()
                     }
                 }

            }

            // No thanks only dismisses: no callback runs and the activity is never finished from
            // here.
            noThanks.setOnClickListener { chooseDialog.dismiss() }
            // remembers the chosen rating and updates the submit text
            cosmosRattingBar.setCallback { oldRating, currentRating, fromUser ->
                checkedId = currentRating
                // Example: ratings 4 and up switch the text to the five-star prompt, and 1 to 3
                // switch it back to submit.
                if (checkedId >= 4) {
                    aboutAppText.setText(R.string.rate_now_a_5_star_rating)
                } else {
                    aboutAppText.setText(R.string.submit)
                }
                if (checkedId == 0) {
                    aboutAppText.setText(R.string.submit)
                }
            }
        }

        /**
         * Variant rating dialog on a different layout. This function reads no rating itself: the
         * star bar reports through AdReadyState, which gets the boolean callback, the dialog and
         * the activity. callShow(1) runs before show(), and callDismiss is wrapped in a
         * DismissCallbackListener set as the dialog's dismiss listener.
         */
        @JvmStatic
        fun showRatingDialogWithListeners(
            activity: FragmentActivity,
            callback: (Boolean) -> Unit,
            callShow: (Int) -> Unit,
            callDismiss: (Int) -> Unit
        ) {
            val dialogView: View = activity.layoutInflater.inflate(R.layout.layout_rating_dialog_new, null)
            val cosmosRattingBar = dialogView.findViewById<DragRatingView>(R.id.cosmosRattingBar)
            cosmosRattingBar.setRating(0F)
            if (dialogView.parent != null) {
                (dialogView.parent as ViewGroup).removeView(dialogView)
            }
            val builder = AlertDialog.Builder(activity)
            builder.setView(dialogView)
            // The dialog is typed as nullable here, so showing and dismiss wiring run only inside
            // let. The star bar callback is still set afterwards and receives the same nullable
            // reference.
            val chooseDialog: AlertDialog? = builder.create()
            chooseDialog?.let {
                it.window?.setBackgroundDrawableResource(android.R.color.transparent)
                callShow(1)
                chooseDialog.setOnDismissListener(DismissCallbackListener(callDismiss, 0))
                chooseDialog.show()
            }
            cosmosRattingBar.setCallback(AdReadyState(callback, chooseDialog, activity))
        }

        /**
         * Shows the popup menu from layout_about_menu anchored to menuButton. popupReference gets
         * the window before it is shown, so the caller holds it for later use. Each entry's click
         * goes through an OptionClickListener built from callBack, the popup and an index.
         */
        @JvmStatic
        fun showMenuPopup(
            activity: FragmentActivity,
            menuButton: View,
            fromActivity: String?,
            whichScreen: Int,
            callBack: (Int) -> Unit,
            popupReference: (PopupWindow) -> Unit
        ) {
            val layoutInflater: LayoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val popupView: View = layoutInflater.inflate(R.layout.layout_about_menu, null)
            val tvPop1 = popupView.findViewById<TextView>(R.id.tvPop1)
            val tvPop2 = popupView.findViewById<TextView>(R.id.tvPop2)
            val tvPop3 = popupView.findViewById<TextView>(R.id.tvPop3)
            val tvPop4 = popupView.findViewById<TextView>(R.id.tvPop4)
            val tvPop5 = popupView.findViewById<TextView>(R.id.tvPop5)
            val tvPop6 = popupView.findViewById<TextView>(R.id.tvPop6)

            //create a popup menu
            val popupMenu: PopupWindow?
            popupMenu = PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true)
            popupMenu.elevation = 10f
            popupReference(popupMenu)
            // Only the exact string "youtube" hides the second entry; null or any other value
            // leaves all six visible.
            if (fromActivity != null && fromActivity == "youtube") {
                tvPop2?.visibility = View.GONE
            }
            // Each entry reports its position, 1 to 6, in layout order.
            tvPop1?.setOnClickListener(OptionClickListener(callBack, popupMenu, 0))
            tvPop2?.setOnClickListener(OptionClickListener(callBack, popupMenu, 1))
            tvPop3?.setOnClickListener(OptionClickListener(callBack, popupMenu, 2))
            tvPop4?.setOnClickListener(OptionClickListener(callBack, popupMenu, 3))
            tvPop5?.setOnClickListener(OptionClickListener(callBack, popupMenu, 4))
            tvPop6?.setOnClickListener(OptionClickListener(callBack, popupMenu, 5))

            // Screen 3 places the popup by hand. For example, a window y of 200 and a height of 48
            // give a top of 248. The x value is the button's position within the window.
            if (whichScreen == 3) {
                // place the popup right below the button
                val locationOne = IntArray(2)
                menuButton.getLocationInWindow(locationOne)
                popupMenu.showAtLocation(
                    menuButton,
                    Gravity.NO_GRAVITY,
                    locationOne[0],
                    locationOne[1] + menuButton.height
                )
            } else popupMenu.showAsDropDown(menuButton)
        }

        /**
         * Shows the playlist picker and prepares, without showing, a second create-playlist dialog
         * that the title and count listeners receive. callback goes to the row touch helper, the
         * close button, both create listeners and the done action. arrayList is cast to
         * List<StatsRecord> for the adapter; the cast is unchecked, so elements of another type
         * fail only when read as StatsRecord.
         */
        @JvmStatic
        fun showPlaylistPicker(
            activity: MainActivity,
            arrayList: List<Any>?,
            theme: Int,
            callback: (Any?, Any?) -> Unit
        ) {

            val countPlaylistAdapter = CountPlaylistAdapter()
            val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
            val dialogView: View = activity.layoutInflater.inflate(R.layout.select_playlist_dialog, null)
            builder.setView(dialogView)
            val chooseDialog: AlertDialog? = builder.create()
            val alertDialogTitle = dialogView.findViewById<TextView>(R.id.titleTxtView)
            val playlistCountTv = dialogView.findViewById<TextView>(R.id.playlistCountTv)
            val selectCloseBtn = dialogView.findViewById<AppCompatButton>(R.id.selectCloseBtn)
            val selectSearchEt = dialogView.findViewById<EditText>(R.id.selectSearchEt)
            val newPlaylistCreateLayout = dialogView.findViewById<RelativeLayout>(R.id.newPlaylistCreateLayout)
            val playlistRecyclerView = dialogView.findViewById<RecyclerView>(R.id.playlistRecyclerView)
            setStrokeBackground(alertDialogTitle, theme)
            setTextThemeColor(alertDialogTitle, theme)
            alertDialogTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_flare_24, 0, 0, 0)
            // Index 0 is the start drawable set on the line above, so it is non-null here and gets
            // tinted to the theme color.
            alertDialogTitle.compoundDrawables[0].setTint(getThemeColor(theme, activity))

            setStrokeBackground(playlistCountTv, theme)
            setTextThemeColor(playlistCountTv, theme)

            // The picker is shown before its list and listeners are wired; the views below change
            // in place while it is visible.
            if (chooseDialog != null) {
                chooseDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                chooseDialog.show()
            }

            val createAlertDialogBuilder = AlertDialog.Builder(activity)
            val createDialogView = activity.layoutInflater.inflate(R.layout.create_new_playlist_popup, null)
            createAlertDialogBuilder.setView(createDialogView)
            val mySelectBtn = createDialogView.findViewById<AppCompatButton>(R.id.mySelectBtn)
            val cancelBtn = createDialogView.findViewById<AppCompatButton>(R.id.cancelBtn)
            // This field shares the id selectSearchEt with the picker's search box, but it is
            // looked up in createDialogView, so it is a separate view.
            val cEtName = createDialogView.findViewById<EditText>(R.id.selectSearchEt)
            val createDialog = createAlertDialogBuilder.create()
            // createDialog only gets its transparent background here; it is handed to the
            // DialogSetupListener instances below.
            if (createDialog != null) {
                createDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            }

            newPlaylistCreateLayout.setOnClickListener(DismissOnClickListener(chooseDialog, 0))
            // A non-empty list shows the rows and the count; null or empty hides both with GONE.
            if (!arrayList.isNullOrEmpty()) {
                playlistRecyclerView.visibility = View.VISIBLE
                playlistCountTv.visibility = View.VISIBLE
            } else {
                playlistRecyclerView.visibility = View.GONE
                playlistCountTv.visibility = View.GONE
            }
            // A one-span vertical grid lays rows out like a plain vertical list; span sizes come
            // from UnitSpanSizeLookup.
            val layoutManager = GridLayoutManager(dialogView.context, 1, GridLayoutManager.VERTICAL, false)
            layoutManager.spanSizeLookup = UnitSpanSizeLookup()
            playlistRecyclerView?.layoutManager = layoutManager
            playlistRecyclerView?.adapter = countPlaylistAdapter
            // For null or empty input the list ends up INVISIBLE, replacing the GONE set above, so
            // it keeps its space in the layout.
            if (arrayList.isNullOrEmpty() || arrayList.isEmpty()) {
                playlistRecyclerView.visibility = View.INVISIBLE
                playlistCountTv.visibility = View.GONE
            }
            countPlaylistAdapter.setListDate(arrayList as List<StatsRecord>?)
            // Row taps go through RecyclerTouchListener with a MultiTypeHelper built from the
            // constant 4, the raw list, the search field, the picker and callback.
            playlistRecyclerView?.addOnItemTouchListener(
                RecyclerTouchListener(activity, playlistRecyclerView, MultiTypeHelper(4, arrayList, selectSearchEt, chooseDialog, callback))
            )
            selectSearchEt.setSingleLine()
            // Puts the cursor after any existing text and gives the field focus, so typing starts
            // there.
            selectSearchEt.setSelection(selectSearchEt.text.length)
            selectSearchEt.requestFocus()

            selectCloseBtn.setOnClickListener(DismissAndCallbackListener(chooseDialog, callback, 1))
            //Create Playlist
            setGradientBackground(mySelectBtn, theme)
            setEditTextTint(cEtName, theme)
            // The title and count views both start the create flow through DialogSetupListener
            // with the same arguments, differing only in the last number.
            alertDialogTitle.setOnClickListener(DialogSetupListener(chooseDialog, createDialog, mySelectBtn, cancelBtn, cEtName, callback, activity, 0))
            playlistCountTv.setOnClickListener(DialogSetupListener(chooseDialog, createDialog, mySelectBtn, cancelBtn, cEtName, callback, activity, 1))
            // Done on the search field takes its text as a new playlist's name, as the create button does.
            selectSearchEt.setOnEditorActionListener(DoneActionListener {
                PlaylistNameClickListener(chooseDialog, selectSearchEt, callback, activity, 0).onClick(selectSearchEt)
            })
        }

        /**
         * State order matters: ColorStateList uses the first set that matches, and the negated
         * state_checked entry matches any unchecked button, which gets uncheckedColorId. Checked
         * buttons fall through to the second entry. Both ids are color resources resolved once
         * through ContextCompat.
         */
        @JvmStatic
        fun createCheckedColorStateList(activity: Activity, checkedColorId: Int, uncheckedColorId: Int): ColorStateList {
            return ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_checked),  // unchecked
                    intArrayOf(android.R.attr.state_checked) // checked
                ),
                intArrayOf(
                    ContextCompat.getColor(activity, uncheckedColorId),
                    ContextCompat.getColor(activity, checkedColorId)
                )
            )
        }

        /**
         * Builds an ACTION_SEND plain-text intent addressed to the feedback_email_id string.
         * Example subject for rating 2: "Feedback for: <app name> Rating: 2 ", including the
         * trailing space. setPackage restricts delivery to the single package named there, and the
         * chooser title comes from feedBack_email.
         */
        @JvmStatic
        fun sendFeedbackEmail(ratingBarChangeInt: Int, context: Context) {
            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.putExtra(
                Intent.EXTRA_EMAIL, arrayOf(
                    context.resources.getString(R.string.feedBack_email_id)
                )
            )

            emailIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                "Feedback for: " + context.resources.getString(R.string.app_name) + " Rating: $ratingBarChangeInt "
            )
            emailIntent.type = "text/plain"
            emailIntent.setPackage("com.google.android.gm")
            context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.feedBack_email)))
        }

        /**
         * Shows the dialog from dailog_option and returns the user's choice only through callback,
         * via ConfirmDialogListener instances that also hold the dialog.
         */
        @JvmStatic
        fun showOptionDialog(activity: FragmentActivity, theme: Int, callback: (Boolean) -> Any?) {
            val alertDialogBuilder = AlertDialog.Builder(activity)
            val dialogView = activity.layoutInflater.inflate(R.layout.dailog_option, null)
            val textOne = dialogView.findViewById<TextView>(R.id.textOne)
            val textTwo = dialogView.findViewById<TextView>(R.id.textTwo)
            val close = dialogView.findViewById<ImageView>(R.id.close)
            // set dialog view to builder
            alertDialogBuilder.setView(dialogView)
            // create alert dialog
            val dialog = alertDialogBuilder.create()
            if (dialog != null) {
                dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                dialog.show()
            }
            if (textOne != null) {
                setGradientBackground(textOne, theme)
            }
            // The close icon and textTwo report false, textOne reports true. Each also
            // dismisses the dialog.
            close.setOnClickListener(ConfirmDialogListener(dialog, callback, 0))
            textTwo.setOnClickListener(ConfirmDialogListener(dialog, callback, 1))
            textOne.setOnClickListener(ConfirmDialogListener(dialog, callback, 2))
        }

        /**
         * Shows the loop-mode popup under menuButton, pre-checks the button matching checkedId,
         * and reports changes through RadioCheckListener, which also receives the popup. Mapping:
         * 0 off, 1 loop one, 2 loop all, 3 shuffle; any other value leaves nothing checked.
         */
        @JvmStatic
        fun showRadioPopup(
            activity: Activity,
            menuButton: View,
            checkedId: Int,
            theme: Int?,
            loopEnableFlag: Boolean,
            callBack: (Int) -> Unit
        ) {
            val layoutInflater: LayoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view: View = layoutInflater.inflate(R.layout.layout_loop_option_menu, null)
            val rb_one = view.findViewById<RadioButton>(R.id.loopOneRadioBtn)
            val rb_all = view.findViewById<RadioButton>(R.id.loopAllRadioBtn)
            val rb_shuffle = view.findViewById<RadioButton>(R.id.shuffleRadioBtn)
            val rb_off = view.findViewById<RadioButton>(R.id.offRadioBtn)
            val radioGroup = view.findViewById<RadioGroup>(R.id.loop_option_rd_group)
            val pirateShip = PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true)
            pirateShip.elevation = 10f
            // With looping disabled, only the loop-one option is hidden; the other three stay
            // visible.
            if (!loopEnableFlag) {
                rb_one?.visibility = View.GONE
            }
            pirateShip.showAsDropDown(menuButton, 0, 0)

            // A null theme falls back to 0 for the accent lookup. Checked buttons use the accent
            // color and unchecked ones use tintColor.
            val colorStateList = createCheckedColorStateList(
                activity,
                getAccentColorId(theme ?: 0, activity),
                R.color.tintColor
            )
            rb_off?.buttonTintList = colorStateList
            rb_one?.buttonTintList = colorStateList
            rb_all?.buttonTintList = colorStateList
            rb_shuffle?.buttonTintList = colorStateList

            when (checkedId) {
                0 -> rb_off?.isChecked = true
                2 -> rb_all?.isChecked = true
                1 -> rb_one?.isChecked = true
                3 -> rb_shuffle?.isChecked = true
            }
            // The listener is attached after the initial check, so pre-selecting the current mode
            // does not fire callBack.
            radioGroup?.setOnCheckedChangeListener(RadioCheckListener(0, callBack, pirateShip))
            pirateShip.showAsDropDown(menuButton)
        }
    }
}
