/*
 * Result of NativeReviewLauncher.launch: onSuccess, or onFailure with a possibly null error.
 */
package com.talnevia.elysiumsdk.reviewgating.core.port

interface ReviewLauncherCallback {
    fun onSuccess()
    fun onFailure(error: Throwable?)
}
