package com.talnevia.elysiumsdk.reviewgating.core.port

/** Where the review prompt keeps what it has already done. */
interface ReviewGatingStorage {
    fun isPromptShown(): Boolean
    fun markPromptShown(timestampMs: Long)
    fun saveLastRating(rating: Int)
    fun markNativeLaunched()
}
