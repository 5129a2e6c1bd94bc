package com.talnevia.elysiumsdk.reviewgating.core

/** Result of mapping a user-selected rating to a product decision. */
enum class RatingDecision {
    HIGH,
    LOW,
    /**
     * Returned for ratings outside minRating..maxRating, so neither HIGH nor LOW applies.
     */
    INVALID,
}
