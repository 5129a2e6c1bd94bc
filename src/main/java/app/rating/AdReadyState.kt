package app.rating

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import musicplayer.hdvideoplayer.backgroundmusic.utils.ratingClass.DragRatingView

/**
 * Rating listener of the short rating dialog: a rating the user picks closes the dialog and tells
 * [callback] whether it was a good one (4 or 5 stars).
 */
class AdReadyState(
    private val callback: (Boolean) -> Unit,
    private val dialog: AlertDialog?,
    private val activity: FragmentActivity
) : DragRatingView.RatingChangeListener {

    override fun onRatingChanged(oldRating: Int, newRating: Int, fromUser: Boolean) {
        if (!fromUser || newRating <= 0 || activity.isFinishing) return
        dialog?.dismiss()
        callback(newRating >= 4)
    }
}
