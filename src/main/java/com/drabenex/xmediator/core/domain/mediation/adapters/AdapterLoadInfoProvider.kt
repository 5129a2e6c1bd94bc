package com.drabenex.xmediator.core.domain.mediation.adapters

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo

/**
 * An adapter that can tell what it loaded.
 */
interface AdapterLoadInfoProvider {
    val adapterLoadInfo: AdapterLoadInfo?
}
