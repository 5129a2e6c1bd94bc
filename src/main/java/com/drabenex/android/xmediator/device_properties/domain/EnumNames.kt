/*
 * Derives property keys by lowercasing enum names with the US locale, so the device locale cannot
 * change them.
 */
package com.drabenex.android.xmediator.device_properties.domain

import java.util.Locale

internal fun DeviceProperty.toKey() = name.lowercase(Locale.US)

internal fun PropertyKey.toKey() = name.lowercase(Locale.US)

internal fun DeviceProperty.toLowerKey() = toKey()
