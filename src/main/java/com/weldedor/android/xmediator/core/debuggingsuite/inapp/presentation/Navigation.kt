package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation

/**
 * Where the in-app network testing screen goes next: Exit closes it.
 */
sealed interface Navigation {
    data object Exit : Navigation
}
