/*
 * Runs a rating prompt that gates a caller's continuation: showOrProceed either calls the
 * continuation at once or parks it in pendingProceed and shows a dialog. The dialogs report back
 * through the internal callbacks, which record storage and analytics and ask the policy to
 * classify the rating. High ratings lead to a share dialog and then the native review launcher,
 * whose success waits for the host activity to resume. Each finishing branch releases the parked
 * continuation through consumePendingProceed. initialize must run first; otherwise every entry
 * point simply lets the flow continue.
 */
package com.talnevia.elysiumsdk.reviewgating

import android.app.Activity
import android.util.Log

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.talnevia.elysiumsdk.reviewgating.core.RatingDecision
import com.talnevia.elysiumsdk.reviewgating.core.ReviewGatingConfig
import com.talnevia.elysiumsdk.reviewgating.core.ReviewGatingEvent
import com.talnevia.elysiumsdk.reviewgating.core.ReviewGatingPolicy
import com.talnevia.elysiumsdk.reviewgating.core.port.NativeReviewLauncher
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingAnalytics
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingPrecondition
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingRemoteFlags
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingStorage
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewLauncherCallback
import com.talnevia.elysiumsdk.reviewgating.ui.ReviewGatingDialog
import com.talnevia.elysiumsdk.reviewgating.ui.ReviewGatingShareDialog

/**
 * Public facade for the review gating feature.
 *
 * Shows the rating prompt, then the share dialog for high ratings and finally the native
 * review flow.
 *
 * Usage:
 *
 * ```kotlin
 * ReviewGatingManager.initialize(
 *     storage = ...,
 *     remoteFlags = ...,
 *     analytics = ...,
 *     precondition = ...,
 *     nativeLauncher = ...,
 *     config = ReviewGatingConfig(),
 * )
 * ```
 *
 * Usage at the trigger point:
 *
 * ```kotlin
 * ReviewGatingManager.showOrProceed(activity) {
 *     // continue the flow
 * }
 * ```
 */
object ReviewGatingManager {

    private const val TAG = "ReviewGatingManager"

    @Volatile
    private var components: Components? = null

    /**
     * Bundles the collaborators so that a single volatile read gives each callback a consistent
     * set.
     */
    data class Components(
        val policy: ReviewGatingPolicy,
        val storage: ReviewGatingStorage,
        val analytics: ReviewGatingAnalytics,
        val nativeLauncher: NativeReviewLauncher,
        val config: ReviewGatingConfig,
    )

    /** Holds the continuation callback until the user makes a choice on the dialog. */
    @Volatile
    private var pendingProceed: (() -> Unit)? = null

    // ── Initialization ──────────────────────────────────────────────────────

    fun initialize(
        storage: ReviewGatingStorage,
        remoteFlags: ReviewGatingRemoteFlags,
        analytics: ReviewGatingAnalytics,
        precondition: ReviewGatingPrecondition,
        nativeLauncher: NativeReviewLauncher,
        config: ReviewGatingConfig = ReviewGatingConfig(),
    ) {
        // The policy receives the same storage, analytics and config instances the facade keeps,
        // so both act on shared state.
        val policy = ReviewGatingPolicy(storage, remoteFlags, analytics, precondition, config)
        // Calling initialize again replaces every component at once but leaves any pending
        // continuation in place.
        components = Components(policy, storage, analytics, nativeLauncher, config)
    }

    fun isInitialized(): Boolean = components != null

    // ── Main entry point ────────────────────────────────────────────────────

    /**
     * Shows the review gating prompt if policy allows; otherwise invokes [onProceed] immediately.
     *
     * @param activity The current activity context.
     * @param onProceed Callback invoked when the flow should continue.
     * @param forceShowPrompt When true, bypasses policy checks. Defaults to false.
     */
    @JvmOverloads
    fun showOrProceed(
        activity: FragmentActivity,
        onProceed: () -> Unit,
        forceShowPrompt: Boolean = false,
    ) {
        // Without components the flow never blocks: the caller's continuation runs right away.
        val c = components ?: run {
            Log.w(TAG, "showOrProceed called before initialize() — proceeding directly")
            onProceed()
            return
        }

        // When forceShowPrompt is true the condition short-circuits, so policy.shouldShow() is
        // never consulted.
        if (forceShowPrompt || c.policy.shouldShow()) {
            // A finishing or destroyed activity cannot host a dialog, so the flow continues
            // without a prompt.
            if (!activity.isFinishing && !activity.isDestroyed) {
                val fm = activity.supportFragmentManager
                val dialogTag = "ReviewGatingDialog"
                // If a dialog with this tag already exists, neither this onProceed is stored nor
                // invoked, and the earlier pending callback is kept.
                if (fm.findFragmentByTag(dialogTag) == null) {
                    // Stored before show so the dialog's callbacks can find the continuation as
                    // soon as they fire.
                    pendingProceed = onProceed
                    ReviewGatingDialog.newInstance().show(fm, dialogTag)
                }
            } else {
                onProceed()
            }
        } else {
            onProceed()
        }
    }

    // ── Dialog callbacks (called from UI) ───────────────────────────────────

    internal fun onPromptShown() {
        val c = components ?: return
        // Records the current wall-clock time in epoch milliseconds.
        c.storage.markPromptShown(System.currentTimeMillis())
        c.analytics.track(ReviewGatingEvent.PromptShown)
    }

    /**
     * Even without components the continuation is released, so the caller's flow is not left
     * waiting.
     */
    internal fun onPromptDismissed() {
        val c = components ?: run {
            consumePendingProceed()
            return
        }
        c.analytics.track(ReviewGatingEvent.PromptDismissed)
        consumePendingProceed()
    }

    internal fun onRatingSelected(activity: Activity, rating: Int) {
        val c = components ?: run {
            consumePendingProceed()
            return
        }
        // The raw rating is saved before classification, so out-of-range values are stored too.
        c.storage.saveLastRating(rating)

        val decision = c.policy.classify(rating)

        when (decision) {
            // The continuation stays pending here; only the share dialog's confirm or decline
            // path, or a failure inside showShareDialog, releases it.
            RatingDecision.HIGH -> {
                c.analytics.track(ReviewGatingEvent.RatingHigh)
                showShareDialog(activity)
            }

            RatingDecision.LOW -> {
                c.analytics.track(ReviewGatingEvent.RatingLow)
                consumePendingProceed()
            }

            RatingDecision.INVALID -> {
                Log.w(TAG, "Invalid rating ignored: $rating")
                consumePendingProceed()
            }
        }
    }

    internal fun onShareConfirmed(activity: Activity) {
        val c = components ?: run {
            consumePendingProceed()
            return
        }
        c.analytics.track(ReviewGatingEvent.ShareAccepted)
        // Marked before launching, so it is recorded even when the launcher later reports failure.
        c.storage.markNativeLaunched()
        launchNativeReview(activity, c.nativeLauncher)
    }

    internal fun onShareDeclined() {
        val c = components ?: run {
            consumePendingProceed()
            return
        }
        c.analytics.track(ReviewGatingEvent.ShareDeclined)
        consumePendingProceed()
    }

    // ── Private helpers ─────────────────────────────────────────────────────

    private fun consumePendingProceed() {
        // Clearing the field before invoking means the callback runs at most once, and a
        // showOrProceed call made inside it can park a new continuation without it being wiped.
        val callback = pendingProceed
        pendingProceed = null
        callback?.invoke()
    }

    private fun showShareDialog(activity: Activity) {
        // The share dialog needs a support FragmentManager; without one the flow simply continues.
        if (activity !is FragmentActivity) {
            Log.w(TAG, "Activity is not a FragmentActivity, cannot show share dialog")
            consumePendingProceed()
            return
        }
        if (activity.isFinishing || activity.isDestroyed) {
            consumePendingProceed()
            return
        }
        val fm = activity.supportFragmentManager
        val dialogTag = "ReviewGatingShareDialog"
        // A share dialog already on screen keeps the continuation pending for its own callbacks.
        if (fm.findFragmentByTag(dialogTag) != null) return
        ReviewGatingShareDialog.newInstance().show(fm, dialogTag)
    }

    private fun launchNativeReview(activity: Activity, launcher: NativeReviewLauncher) {
        launcher.launch(activity, object : ReviewLauncherCallback {
            override fun onSuccess() {
                // Success does not proceed immediately but waits until the user is back in the
                // activity.
                proceedAfterUserReturns(activity)
            }

            override fun onFailure(error: Throwable?) {
                Log.e(TAG, "Native review launch failed", error)
                consumePendingProceed()
            }
        })
    }

    /**
     * Continues the pending flow once the host activity resumes after the native review flow.
     */
    private fun proceedAfterUserReturns(activity: Activity) {
        // An activity without a lifecycle cannot be observed for its resume, so the continuation
        // runs at once.
        val owner = activity as? LifecycleOwner ?: run {
            consumePendingProceed()
            return
        }
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                // Removing the observer first makes it fire only on the first resume after launch.
                owner.lifecycle.removeObserver(this)
                consumePendingProceed()
            }
        })
    }
}
