package com.talnevia.elysiumsdk.reviewgating.core.port

import android.app.Activity

/** Opens the store's review for the app and reports back through the callback. */
interface NativeReviewLauncher {
    fun launch(activity: Activity, callback: ReviewLauncherCallback)
}
