package com.drabenex.xmediator.core.domain.mediation.adapters

import android.app.Activity

/**
 * An adapter that takes the ad space of the show call.
 */
interface ShowableFromAdSpace {
    fun onShowed(activity: Activity, adSpace: String)
}
