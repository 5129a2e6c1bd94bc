package com.drabenex.xmediator.core.domain.tracking

/**
 * The ad events that the SDK reports to its server; value is the name the server uses.
 */
enum class TrackingEvent(val value: String) {
    MatchedRequest("matched_request"),
    UnmatchedRequest("unmatched_request"),
    Impression("impression"),
    ImpressionError("impression_error"),
    Click("click"),
    EarnedReward("earned_reward"),
    Closed("closed"),
    AdOpportunity("ad_opportunity");

    companion object TrackingEventParser {
        /**
         * Null for a name that is no tracking event.
         */
        @JvmStatic
        fun parse(value: String): TrackingEvent? = entries.firstOrNull { it.value == value }
    }
}
