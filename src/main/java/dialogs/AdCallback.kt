package dialogs

import android.app.AlertDialog
import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import musicplayer.hdvideoplayer.backgroundmusic.R

/**
 * The video screen's sort hint (ContainerFragment.showSortDialog): its button runs onConfirm,
 * onShow hears the dialog once it shows and onDismiss runs when it closes either way.
 */
object AdCallback {
    @JvmStatic
    fun show(
        activity: AppCompatActivity,
        onConfirm: () -> Any?,
        onShow: (Any?) -> Any?,
        onDismiss: () -> Any?
    ): Dialog {
        val dialog = AlertDialog.Builder(activity)
            .setMessage(R.string.video_sort_hint)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .create()
        dialog.setOnShowListener { onShow(dialog) }
        dialog.setOnDismissListener { onDismiss() }
        dialog.show()
        return dialog
    }
}
