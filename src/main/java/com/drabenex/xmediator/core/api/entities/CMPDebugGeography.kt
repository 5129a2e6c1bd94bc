/*
 * Lists the geographies that CMPDebugSettings can tell the consent form to act as if the device
 * were in.
 */
package com.drabenex.xmediator.core.api.entities

enum class CMPDebugGeography {
    EEA,
    NotEEA,
    RegulatedUSState,
    Other,
}
