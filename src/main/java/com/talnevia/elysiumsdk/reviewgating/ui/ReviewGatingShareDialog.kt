package com.talnevia.elysiumsdk.reviewgating.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import musicplayer.hdvideoplayer.backgroundmusic.R
import com.talnevia.elysiumsdk.reviewgating.ReviewGatingManager

/**
 * Two-button dialog for high-rating users. Confirm is passed to
 * [ReviewGatingManager]; negative or an outside tap counts as a decline.
 */
class ReviewGatingShareDialog : DialogFragment() {

    // Set when the user confirms sharing, so onDismiss doesn't report a decline.
    private var sharePicked: Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.review_gating_share_title)
            .setMessage(R.string.review_gating_share_message)
            .setPositiveButton(R.string.review_gating_share_confirm) { _, _ ->
                sharePicked = true
                // sharePicked is already set, so a detached fragment reports neither confirm nor
                // decline.
                val hostActivity = activity ?: return@setPositiveButton
                ReviewGatingManager.onShareConfirmed(hostActivity)
            }
            .setNegativeButton(R.string.review_gating_decline) { _, _ -> dismissAllowingStateLoss() }
            .setCancelable(true)
            .create()

    /**
     * Reached after confirm, negative, back or an outside tap; only confirm sets sharePicked
     * first.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (!sharePicked && activity?.isChangingConfigurations != true) {
            ReviewGatingManager.onShareDeclined()
        }
        super.onDismiss(dialog)
    }

    companion object {
        const val TAG = "ReviewGatingShareDialog"

        fun newInstance(): ReviewGatingShareDialog = ReviewGatingShareDialog()
    }
}
