/*
 * Maps a picked rating to HIGH, LOW or INVALID using the config, and gates the prompt on stored
 * shown-state, the precondition and the remote flag, in that order.
 */
package com.talnevia.elysiumsdk.reviewgating.core

import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingAnalytics
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingPrecondition
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingRemoteFlags
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingStorage

class ReviewGatingPolicy(
    private val storage: ReviewGatingStorage,
    private val remoteFlags: ReviewGatingRemoteFlags,
    private val analytics: ReviewGatingAnalytics,
    private val precondition: ReviewGatingPrecondition,
    private val config: ReviewGatingConfig,
) {
    fun classify(rating: Int): RatingDecision = when {
        // With defaults, 0 or 6 is INVALID, 4 and 5 are HIGH, and 1 to 3 are LOW.
        rating !in config.minRating..config.maxRating -> RatingDecision.INVALID
        rating >= config.highRatingThreshold -> RatingDecision.HIGH
        else -> RatingDecision.LOW
    }

    fun shouldShow(): Boolean {
        if (storage.isPromptShown()) return false
        if (!precondition.isMet) return false
        // Tracked only when the earlier gates passed, so blocked events count otherwise-eligible
        // prompts.
        if (!remoteFlags.isReviewPromptEnabled()) {
            analytics.track(ReviewGatingEvent.BlockedByRemoteConfig)
            return false
        }
        return true
    }

}
