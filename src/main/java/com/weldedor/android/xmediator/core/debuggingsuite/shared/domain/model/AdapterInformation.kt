package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model

/**
 * A network or mediator id with the adapter class names that may serve it, in priority order.
 */
data class AdapterInformation(
    val id: String,
    val classnames: List<String>,
)
