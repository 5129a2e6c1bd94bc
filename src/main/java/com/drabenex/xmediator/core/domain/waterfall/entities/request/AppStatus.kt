package com.drabenex.xmediator.core.domain.waterfall.entities.request

/**
 * The app's state sent with init and waterfall requests: its visibility, the networks ready so
 * far, its memory use (free memory as a percentage) and why it last exited.
 */
data class AppStatus(
    val visibility: String,
    val readyPartners: List<String>?,
    val memoryAppUsage: Int?,
    val memoryAppFree: Int?,
    val memoryAppThreshold: Int?,
    val lastExitReason: String?,
)
