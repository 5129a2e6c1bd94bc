/*
 * Click handler for a playlist-name dialog button that passes a non-empty entry to the callback.
 * The text is read from nameInput at click time, and the dialog is dismissed before the callback
 * runs.
 */
package app.ui

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.EditText

class PlaylistNameClickListener(
    private val dialog: AlertDialog?,
    private val nameInput: EditText,
    private val callback: (Boolean,String) -> Unit,
    private val activity: Activity, private val mode: Int
) : View.OnClickListener {
    /**
     * For mode 0 and any other value, non-empty text dismisses the dialog and calls back with true
     * and the text. Empty text, or a null dialog, only shows a toast and leaves the dialog open.
     */
    override fun onClick(v: View) {
        if (dialog != null) {
            when(mode){
                0 -> if (nameInput.text.isNotEmpty()) {
                    dialog.dismiss()
                    callback(true,nameInput.text.toString())
                } else {
                    activity.showToast("Please Enter Playlist Name")
                }
                else -> if (nameInput.text.isNotEmpty()) {
                    dialog.dismiss()
                    callback(true,nameInput.text.toString())
                } else {
                    activity.showToast("Please Enter Playlist Name")
                }
            }
        } else {
            activity.showToast("Please Enter Playlist Name")
        }
    }
}
