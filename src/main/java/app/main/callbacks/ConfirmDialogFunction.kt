/*
 * Wraps an action callback so that action 5, which the dialog text presents as a delete, can be
 * confirmed before it reaches the callback. Each call first logs and calls m(4) on the fragment's
 * dialog sheet when there is one. Action 5 then goes straight on when skipConfirm is set;
 * otherwise, on API 29 and below, a dark-themed dialog opens whose Yes button passes the callback
 * to ConfirmClickListener. Every other action reaches the callback unchanged.
 */
package app.main.callbacks

import android.os.Build
import androidx.appcompat.app.AlertDialog
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.view.b
import app.core.AppComponent
import dialog.ConfirmClickListener
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.MainFragment

/**
 * Implementing (Int) -> Unit lets an instance be passed wherever a plain action callback is
 * expected.
 */
class ConfirmDialogFunction(
    val fragment: MainFragment,
    val skipConfirm: Boolean,
    val callback: (Int) -> Unit,
    val useAlternateMessage: Boolean,
) : (Int) -> Unit {
    override fun invoke(action: Int) {
        AppComponent.logInfo()
        fragment.dialogSheet?.m(4)
        if (action == 5) {
            if (skipConfirm) {
                callback.invoke(5)
                return
            }
            val builder = AlertDialog.Builder(fragment.requireContext(), R.style.CustomDarkDialogTheme)
            // useAlternateMessage selects the folder title and message; otherwise the single-file
            // title and question are shown.
            if (useAlternateMessage) {
                builder.setTitle(fragment.getString(R.string.delete_folder_title))
                builder.setMessage(fragment.getString(R.string.delete_folder_msg))
            } else {
                builder.setTitle(fragment.getString(R.string.confirm_delete))
                builder.setMessage(R.string.do_you_really_want_to_delete_this_file)
            }
            // Because the dialog is cancelable, closing it with back or an outside tap runs
            // neither button listener.
            builder.setCancelable(true)
                .setPositiveButton(fragment.getString(R.string.yes), ConfirmClickListener(callback, 1))
                .setNegativeButton(fragment.getString(com.ironsource.adqualitysdk.sdk.R.string.no), b(9))
            // Only ask for confirmation up to API 29; newer versions go straight on
            if (Build.VERSION.SDK_INT <= 29) {
                builder.create().show()
            } else if (Build.VERSION.SDK_INT >= 30) {
                callback.invoke(5)
            }
        } else {
            // Any code other than 5, including unknown ones, passes through without a dialog.
            callback.invoke(action)
        }
    }
}
