package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model

/**
 * The SDK's start as the debugging suite sees it (SdkNotInitialized, SdkSucceeded, SdkFailed),
 * then the suite's own init request (Initializing, Succeeded, Failed).
 */
enum class InitializationStatus {
    SdkNotInitialized,
    SdkSucceeded,
    SdkFailed,
    Initializing,
    Succeeded,
    Failed,
}
