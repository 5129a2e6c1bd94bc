/*
 * Holds one network's report data under a mediation, including an image URL.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation

data class NetworkInfoUI(
    val name: String,
    val missingAdapter: Boolean,
    val sdkVersion: String? = null,
    val adapterVersion: String? = null,
    val imageUrl: String,
)
