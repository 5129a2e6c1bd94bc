package com.drabenex.xmediator.core.domain.banner

/**
 * Whether the app is in front of the user.
 */
enum class AppVisibility {
    Foreground,
    Background,
}
