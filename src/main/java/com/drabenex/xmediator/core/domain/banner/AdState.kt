package com.drabenex.xmediator.core.domain.banner

/** Whether a banner's view is shown on screen. */
enum class AdState {
    Shown,
    Hidden,
}
