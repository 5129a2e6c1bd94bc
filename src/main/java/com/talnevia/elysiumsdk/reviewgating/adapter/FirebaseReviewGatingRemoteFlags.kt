/*
 * Reads one boolean Remote Config flag that decides whether the review prompt may show, and falls
 * back to a fixed value when Remote Config can't be reached.
 */
package com.talnevia.elysiumsdk.reviewgating.adapter

import android.util.Log
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingRemoteFlags
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class FirebaseReviewGatingRemoteFlags(
    private val flagKey: String = DEFAULT_FLAG_KEY,
    private val defaultWhenUnavailable: Boolean = true,
    private val remoteConfigProvider: () -> FirebaseRemoteConfig = { FirebaseRemoteConfig.getInstance() },
) : ReviewGatingRemoteFlags {

    // The instance is fetched through the provider on every call. Any exception returns
    // defaultWhenUnavailable, but a key missing from both remote and default values reads as
    // false.
    override fun isReviewPromptEnabled(): Boolean {
        return try {
            remoteConfigProvider().getBoolean(flagKey)
        } catch (ex: Exception) {
            Log.w(TAG, "Remote Config unavailable, defaulting to $defaultWhenUnavailable", ex)
            defaultWhenUnavailable
        }
    }

    companion object {
        const val DEFAULT_FLAG_KEY = "ShowReviewPrompt"
        private const val TAG = "RG-RemoteFlags"
    }
}
