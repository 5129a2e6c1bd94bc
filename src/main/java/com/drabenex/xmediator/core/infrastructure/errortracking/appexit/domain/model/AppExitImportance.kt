package com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.model

/**
 * How important the app's process was when it ended, as ApplicationExitInfo tells it.
 */
enum class AppExitImportance {
    FOREGROUND,
    FOREGROUND_SERVICE,
    TOP_SLEEPING,
    VISIBLE,
    PERCEPTIBLE,
    CANT_SAVE_STATE,
    SERVICE,
    CACHED,
    GONE,
    UNKNOWN,
}
