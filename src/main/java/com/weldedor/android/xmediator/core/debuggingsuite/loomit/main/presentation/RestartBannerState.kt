package com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation

/**
 * Whether the main screen asks for an app restart: after a group was forced or after a reset.
 */
enum class RestartBannerState {
    NONE,
    AFTER_FORCE_SET,
    AFTER_RESET,
}
