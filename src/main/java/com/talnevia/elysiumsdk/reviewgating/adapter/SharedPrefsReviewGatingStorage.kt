/*
 * Keeps review-gating state in one private SharedPreferences file, with every key name taken from
 * Keys. Writes use apply, so they reach disk asynchronously, while later reads in the same process
 * already see them.
 */
package com.talnevia.elysiumsdk.reviewgating.adapter

import android.content.Context
import android.content.SharedPreferences
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingStorage

/**
 * SharedPreferences-backed implementation of [ReviewGatingStorage].
 *
 * Stores local flags for prompt visibility, rating choice, and native launch marker.
 */
class SharedPrefsReviewGatingStorage(
    context: Context,
    private val keys: Keys = Keys(),
) : ReviewGatingStorage {

    /**
     * The fixed file name means that two instances using the same Keys share state. Renaming a key
     * orphans any value already stored under it.
     */
    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("review_gating_prefs", Context.MODE_PRIVATE)

    /**
     * Stays false until markPromptShown has run, which includes a fresh install.
     */
    override fun isPromptShown(): Boolean = prefs.getBoolean(keys.shown, false)

    override fun markPromptShown(timestampMs: Long) {
        // The flag and the timestamp go through one editor, so they are committed together.
        prefs.edit()
            .putBoolean(keys.shown, true)
            .putLong(keys.timestamp, timestampMs)
            .apply()
    }

    override fun saveLastRating(rating: Int) {
        prefs.edit()
            .putInt(keys.rating, rating)
            .apply()
    }

    override fun markNativeLaunched() {
        prefs.edit()
            .putBoolean(keys.nativeLaunched, true)
            .apply()
    }

    /**
     * SharedPreferences keys used by [SharedPrefsReviewGatingStorage].
     */
    data class Keys(
        val shown: String = "review_gating_shown_v1",
        val timestamp: String = "review_gating_timestamp_v1",
        val rating: String = "review_gating_rating_v1",
        val nativeLaunched: String = "review_gating_native_launched_v1",
    )
}
