package com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.presentation

/** A titled action offered for the ad quality integration. */
data class IntegrationTool(
    val title: String,
    val action: () -> Unit,
)
