package com.drabenex.android.xmediator.device_properties.domain

/**
 * How much a provider tells, from nothing set up to everything; providers compare ordinals.
 */
enum class InfoLevel {
    UNSET,
    LOW,
    MEDIUM,
    HIGH,
}
