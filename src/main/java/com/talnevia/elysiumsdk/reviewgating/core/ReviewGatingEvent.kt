package com.talnevia.elysiumsdk.reviewgating.core

/** What the review prompt reports to analytics (the name is the event name). */
enum class ReviewGatingEvent {
    PromptShown,
    PromptDismissed,
    RatingHigh,
    RatingLow,
    ShareAccepted,
    ShareDeclined,
    NativeFlowSuccess,
    NativeFlowFailure,
    BlockedByRemoteConfig,
}
