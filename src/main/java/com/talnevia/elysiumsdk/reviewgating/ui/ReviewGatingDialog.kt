package com.talnevia.elysiumsdk.reviewgating.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import musicplayer.hdvideoplayer.backgroundmusic.R
import com.talnevia.elysiumsdk.reviewgating.ReviewGatingManager

/**
 * Rating dialog. A user-picked rating in 1..5 dismisses it and is passed
 * to [ReviewGatingManager].
 */
class ReviewGatingDialog : DialogFragment() {

    private var ratingBar: RatingBar? = null
    private var ratingHandled: Boolean = false
    private var restoredPrompt: Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireContext()
        restoredPrompt = savedInstanceState != null
        val themedInflater = LayoutInflater.from(ctx)
        val view = themedInflater.inflate(R.layout.dialog_review_gating, null)
        ratingBar = view.findViewById(R.id.rb_review_gating)

        return AlertDialog.Builder(ctx)
            .setTitle(R.string.review_gating_title)
            .setMessage(R.string.review_gating_subtitle)
            .setView(view)
            .setNegativeButton(R.string.review_gating_decline) { _, _ -> dismissAllowingStateLoss() }
            .setCancelable(true)
            .create()
    }

    /**
     * Drops the reference so the destroyed layout isn't retained.
     */
    override fun onDestroyView() {
        ratingBar = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Swiping or tapping outside the dialog without rating counts as a
        // dismissal. A rating tap sets ratingHandled=true and suppresses this.
        if (!ratingHandled && activity?.isChangingConfigurations != true) {
            ReviewGatingManager.onPromptDismissed()
        }
        super.onDismiss(dialog)
    }

    /**
     * The listener is attached here because ratingBar is only set in onCreateDialog; onPromptShown
     * runs on every onStart except the first one after the dialog is recreated.
     */
    override fun onStart() {
        super.onStart()
        val bar = ratingBar ?: return
        bar.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (!fromUser) return@setOnRatingBarChangeListener
            // toInt truncates, so 3.5 becomes 3; a cleared bar gives 0 and is ignored below.
            val ivRating = rating.toInt()
            if (ivRating !in MIN_RATING..MAX_RATING) return@setOnRatingBarChangeListener
            // Set before dismissing, because the dismissal reaches onDismiss, which would
            // otherwise also report a plain dismissal.
            ratingHandled = true
            dismissAllowingStateLoss()
            // If detached, the rating is dropped yet still counts as handled, so nothing is
            // reported.
            val hostActivity = activity ?: return@setOnRatingBarChangeListener
            ReviewGatingManager.onRatingSelected(hostActivity, ivRating)
        }
        if (restoredPrompt) restoredPrompt = false else ReviewGatingManager.onPromptShown()
    }

    companion object {
        const val TAG = "ReviewGatingDialog"

        private const val MIN_RATING = 1
        private const val MAX_RATING = 5

        fun newInstance(): ReviewGatingDialog = ReviewGatingDialog()
    }
}
