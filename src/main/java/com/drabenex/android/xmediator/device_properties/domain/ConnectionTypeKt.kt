/*
 * Turns a ConnectionType into a one-entry map whose value is its enum name lowercased with the US
 * locale.
 */
package com.drabenex.android.xmediator.device_properties.domain

import java.util.Locale

internal fun ConnectionType.connectionTypeMap() =
    mapOf(PropertyKey.CONNECTION_TYPE.toKey() to name.lowercase(Locale.US))

/**
 * This is a plain wrapper, exposed to Java under a distinct name.
 */
@JvmName("connectionTypeMapOf")
internal fun connectionTypeMap(connectionType: ConnectionType) = connectionType.connectionTypeMap()
