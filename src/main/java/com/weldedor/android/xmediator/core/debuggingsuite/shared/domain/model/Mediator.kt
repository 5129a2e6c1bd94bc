package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model

/**
 * A mediator the integration report lists. The statuses, debugger and icon are filled when the
 * mediation service saves it.
 */
data class Mediator(
    val id: String,
    val name: String,
    val networksStatus: List<AdapterStatus> = emptyList(),
    val debugger: MediatorDebugger? = null,
    val adaptersStatus: AdapterStatus? = null,
    val icon: MediatorIcon? = null,
)
