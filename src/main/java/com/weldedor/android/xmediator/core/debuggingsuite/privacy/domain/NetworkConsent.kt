/*
 * Pairs a network's id and name with an optional numeric vendorId.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain

data class NetworkConsent(val id: String, val vendorId: Int?, val name: String)
