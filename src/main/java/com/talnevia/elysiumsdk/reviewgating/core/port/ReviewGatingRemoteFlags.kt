/*
 * Port with one check, isReviewPromptEnabled, declared as a function, not a property.
 */
package com.talnevia.elysiumsdk.reviewgating.core.port

interface ReviewGatingRemoteFlags {
    fun isReviewPromptEnabled(): Boolean
}
