package com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain

/**
 * Why the app's process ended last time, as ApplicationExitInfo tells it.
 */
enum class AppExitReason {
    UNKNOWN,
    SIGNALED,
    LOW_MEMORY,
    CRASH,
    CRASH_NATIVE,
    ANR,
    INITIALIZATION_FAILURE,
    PERMISSION_CHANGE,
    EXCESSIVE_RESOURCE_USAGE,
    USER_REQUESTED,
    USER_STOPPED,
    DEPENDENCY_DIED,
    OTHER,
    EMPTY,
}
