/*
 * Shows the Play in-app review dialog and opens the store listing when that dialog can't be used.
 * The flow is asynchronous: launch builds a ReviewManager, requestReviewFlow yields a ReviewInfo,
 * launchFlow shows the dialog, and each completion listener either succeeds or routes to
 * handleFailure. handleFailure tracks the failure, opens the market URI or the web URL through
 * openStoreFallback, and passes the error to the callback. By default a successful flow also opens
 * the store listing afterwards.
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
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * By default the ReviewManager is created from the application context when there is one, and a
 * fake can be supplied through reviewManagerFactory.
 */
class PlayCoreNativeReviewLauncher(
    private val storeUrlProvider: StoreUrlProvider,
    private val analytics: ReviewGatingAnalytics,
    private val reviewManagerFactory: (Activity) -> ReviewManager = { activity ->
        ReviewManagerFactory.create(activity.applicationContext ?: activity)
    },
    private val openPlayStoreListingAfterSuccessfulFlow: Boolean = true,
) : NativeReviewLauncher {

    override fun launch(activity: Activity, callback: ReviewLauncherCallback) {
        if (activity.isFinishing || activity.isDestroyed) {
            callback.onFailure(IllegalStateException("Activity not in a valid state"))
            return
        }

        // 1) Try In-App Review
        val manager = try {
            reviewManagerFactory(activity)
        } catch (ex: Exception) {
            // An error while creating the manager takes the same fallback path as a failed
            // request, so the user still reaches the store.
            handleFailure(activity, ex, callback); return
        }

        try {
            // The completion listener fires for both success and failure, so its failure branch
            // drives the fallback. The failure listener below only logs, which keeps handleFailure
            // from running twice.
            manager.requestReviewFlow().addOnCompleteListener { request ->
                if (!request.isSuccessful) {
                    handleFailure(activity, request.exception, callback); return@addOnCompleteListener
                }
                val reviewInfo = request.result
                launchFlow(activity, manager, reviewInfo, callback)
            }.addOnFailureListener { ex ->
                Log.d(TAG, "requestReviewFlow failed", ex)
            }
        } catch (ex: Exception) {
            // Catches only exceptions thrown synchronously while the listeners are registered, not
            // errors the task delivers later.
            handleFailure(activity, ex, callback)
        }
    }

    private fun launchFlow(
        activity: Activity,
        manager: ReviewManager,
        reviewInfo: ReviewInfo,
        callback: ReviewLauncherCallback,
    ) {
        try {
            manager.launchReviewFlow(activity, reviewInfo)
                .addOnCompleteListener { flow ->
                    if (flow.isSuccessful) {
                        Log.d(TAG, "launchReviewFlow complete")
                        analytics.track(ReviewGatingEvent.NativeFlowSuccess)
                        // With the default of true, the store listing opens right after the dialog
                        // and before onSuccess is called.
                        if (openPlayStoreListingAfterSuccessfulFlow) {
                            openStoreFallback(activity)
                        }
                        callback.onSuccess()
                    } else {
                        handleFailure(activity, flow.exception, callback)
                    }
                }
                .addOnFailureListener { ex ->
                    Log.d(TAG, "launchReviewFlow failed", ex)
                }
        } catch (ex: Exception) {
            handleFailure(activity, ex, callback)
        }
    }

    // error is null when a task fails without an exception, and reason is then null as well. A
    // ReviewException is reported by its numeric error code rather than its message.
    private fun handleFailure(activity: Activity, error: Throwable?, callback: ReviewLauncherCallback) {
        analytics.track(ReviewGatingEvent.NativeFlowFailure)
        val reason = (error as? ReviewException)?.errorCode?.toString() ?: error?.message
        Log.w(TAG, "Native review unavailable, falling back to store. reason=$reason", error)
        openStoreFallback(activity)
        callback.onFailure(error)
    }

    private fun openStoreFallback(activity: Activity) {
        // Checked again because this can run from a task listener after the activity has started
        // finishing.
        if (activity.isFinishing || activity.isDestroyed) return

        // play market
        if (tryOpen(activity, storeUrlProvider.marketUri)) return

        // web
        if (tryOpen(activity, storeUrlProvider.webStoreUrl)) return

        Log.e(TAG, "All store fallbacks failed")
    }

    private fun tryOpen(activity: Activity, url: String): Boolean {
        return try {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
            )
            true
        } catch (_: ActivityNotFoundException) {
            false
        } catch (ex: Exception) {
            Log.w(TAG, "Failed to open $url", ex)
            false
        }
    }

    private companion object {
        const val TAG = "RG-PlayCoreLauncher"
    }
}
