/*
 * Row model for one network, flagged when it matches the stored selection.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation

internal data class NetworkUI(
    val id: String,
    val name: String,
    val isSelected: Boolean = false
)
