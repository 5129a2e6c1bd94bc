/*
 * Holds the device's attributes as plain strings and integers in an immutable data class, so
 * equality, hashing and copy cover every field; only the two web view fields may be null.
 */
package com.drabenex.xmediator.core.domain.tracking

internal data class Device(
    val country: String,
    val carrier: String,
    val ua: String,
    val deviceType: String,
    val orientation: String,
    val make: String,
    val model: String,
    val os: String,
    val osv: String,
    val osvr: String,
    val hwv: String,
    val h: Int,
    val w: Int,
    val ppi: Int,
    val ifa: String,
    val xifa: String,
    val connectionType: String,
    val memoryTotal: Int,
    val memoryFree: Int,
    val memoryThreshold: Int,
    val language: String,
    val webViewPackage: String?,
    val webViewVersion: String?,
)
