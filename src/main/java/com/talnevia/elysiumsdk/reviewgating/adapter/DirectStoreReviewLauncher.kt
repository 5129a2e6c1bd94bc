/*
 * Sends the user straight to the app's store page instead of showing an in-app review dialog. It
 * tries the market URI first and then the web store URL, and reports success as soon as either one
 * opens. Each attempt goes through tryOpen, which turns any startup error into false so the next
 * option can run. Nothing is stored between calls.
 */
package com.talnevia.elysiumsdk.reviewgating.adapter

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.talnevia.elysiumsdk.reviewgating.core.ReviewGatingEvent
import com.talnevia.elysiumsdk.reviewgating.core.port.NativeReviewLauncher
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingAnalytics
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewLauncherCallback
import com.talnevia.elysiumsdk.reviewgating.core.port.StoreUrlProvider

class DirectStoreReviewLauncher(
    private val storeUrlProvider: StoreUrlProvider,
    private val analytics: ReviewGatingAnalytics,
) : NativeReviewLauncher {

    override fun launch(activity: Activity, callback: ReviewLauncherCallback) {
        // A finishing or destroyed activity can't start another activity, so the call fails at
        // once and no analytics event is tracked.
        if (activity.isFinishing || activity.isDestroyed) {
            callback.onFailure(IllegalStateException("Activity not in a valid state"))
            return
        }

        // 1) Market app
        if (tryOpen(activity, storeUrlProvider.marketUri)) {
            analytics.track(ReviewGatingEvent.NativeFlowSuccess)
            callback.onSuccess()
            return
        }

        // 2) Web store
        if (tryOpen(activity, storeUrlProvider.webStoreUrl)) {
            analytics.track(ReviewGatingEvent.NativeFlowSuccess)
            callback.onSuccess()
            return
        }

        // Reached only when neither URI found a handler or both threw. The failure is tracked
        // before the callback hears about it.
        analytics.track(ReviewGatingEvent.NativeFlowFailure)
        Log.e(TAG, "Could not open any store URL")
        callback.onFailure(IllegalStateException("No store handler available"))
    }

    /**
     * Returns true once startActivity returns without throwing. A missing handler yields false
     * silently, while any other exception is logged first.
     */
    private fun tryOpen(activity: Activity, url: String): Boolean {
        return try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            true
        } catch (_: ActivityNotFoundException) {
            false
        } catch (ex: Exception) {
            Log.w(TAG, "Failed to open $url", ex)
            false
        }
    }

    private companion object {
        const val TAG = "RG-DirectStoreLauncher"
    }
}
