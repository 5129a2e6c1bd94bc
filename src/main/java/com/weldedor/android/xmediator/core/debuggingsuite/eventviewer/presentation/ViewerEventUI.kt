/*
 * Immutable row model that EventViewerViewModel.latestEvents emits in lists. Data class equality
 * covers every field, so two rows with the same values compare equal.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation

internal data class ViewerEventUI(
    val uuid: String?,
    val lifecycleId: String?,
    val placementId: String,
    val placementName: String?,
    val placementIdMaxLines: Int,
    val timestamp: Long,
    val drawableResId: Int,
    val nameResourceId: Int,
    val mediationName: String,
    val mediationNameVisibility: Int,
    val adNetworkName: String?,
    val adNetworkNameVisibility: Int,
    val style: Int,
    val chipBackground: Int
)
