/*
 * The reported lifecycle state: created, resumed, paused, or unknown.
 */
package com.drabenex.android.xmediator.device_properties.domain

enum class LifecycleStatus {
    CREATED,
    RESUMED,
    PAUSED,
    UNKNOWN,
}
