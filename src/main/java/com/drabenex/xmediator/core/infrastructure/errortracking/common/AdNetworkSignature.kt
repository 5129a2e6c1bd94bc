package com.drabenex.xmediator.core.infrastructure.errortracking.common

/**
 * An ad network (or this SDK) and the package names its code lives under.
 */
data class AdNetworkSignature(
    val value: String,
    val packages: Set<String>,
)
