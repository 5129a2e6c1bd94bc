/*
 * Port that receives each ReviewGatingEvent; implementations decide where it is recorded.
 */
package com.talnevia.elysiumsdk.reviewgating.core.port

import com.talnevia.elysiumsdk.reviewgating.core.ReviewGatingEvent

interface ReviewGatingAnalytics {
    fun track(event: ReviewGatingEvent)
}
