package com.drabenex.android.xmediator.device_properties.domain

/**
 * Properties that the SDK itself adds to the device properties.
 */
enum class DeviceProperty {
    ADS_IFA,
    NETWORK_READY,
    ROUND_TRIP_LATENCY,
    SESSION_ID,
}
