/*
 * Immutable value grouping an A/B test id and its group with a list of mediator icons.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.main.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.MediatorIcon

data class ForcedABTestUI(
    val abTestId: Int,
    val group: String,
    val mediators: List<MediatorIcon>,
)
