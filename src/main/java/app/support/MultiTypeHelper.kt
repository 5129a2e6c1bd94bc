package app.support

import android.app.AlertDialog
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.model2.StatsRecord
import app.ui.OnViewIndexListener

/**
 * The app makes it with kind and four values: kind 4 is the playlist picker's row click (the
 * playlists, the name field, the dialog and its callback), kinds 7, 8 and 11 are view bindings whose
 * root is the first value. (The Volley, ExoPlayer, Datadog upload, DT Ignite keystore and Chartboost
 * kinds were other libraries' code that nothing here makes.)
 */
class MultiTypeHelper : OnViewIndexListener, ViewBinding {
    val kind: Int
    var config: Any? = null
    var extra: Any? = null
    var target: Any? = null
    var payload: Any? = null

    constructor(kind: Int, payload: Any?, target: Any?, extra: Any?, config: Any?) {
        this.kind = kind
        this.payload = payload
        this.target = target
        this.extra = extra
        this.config = config
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSelected(view: View, position: Int) {
        val reasonS = payload as List<StatsRecord>?
        if (reasonS != null) {
            val fileNameS = target as EditText?
            val reasonSheetDialog: Dialog? = extra as AlertDialog?
            val onClick = config as ((Boolean, String) -> Unit)?
            val reasonText = reasonS[position].label
            // A null reason text clears the field. Because the field is then empty, the dialog
            // stays open and onClick is not called.
            fileNameS?.setText(reasonText ?: "")
            // Puts the caret after the inserted text.
            if (reasonText != null && fileNameS != null) fileNameS.setSelection(reasonText.length)
            fileNameS?.requestFocus()
            if (reasonSheetDialog != null) {
                // The dialog is dismissed and onClick(true, text) is called only while a dialog is
                // set and the field is non-empty.
                if (fileNameS!!.text.isNotEmpty()) {
                    reasonSheetDialog.dismiss()
                    onClick!!(true, fileNameS.text.toString())
                }
            }
        }
    }

    override fun getRoot(): View {
        // Kind 7 views have a RelativeLayout root, and all others a ConstraintLayout. payload must
        // already hold that root.
        return when (kind) {
            7 -> payload as RelativeLayout
            else -> payload as ConstraintLayout
        }
    }
}
