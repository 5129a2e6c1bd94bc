package com.drabenex.xmediator.core.domain.mediation.adapters

import com.drabenex.xmediator.core.domain.mediation.MediationAdapterProperty
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo

/**
 * An adapter that can report newer load info after it loaded (Unchanged until it has some).
 */
interface AdapterLoadInfoProvider {
    val updatedLoadInfo: MediationAdapterProperty<AdapterLoadInfo>
}
