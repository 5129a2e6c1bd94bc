/*
 * Holds one mediator's report data, which getMediationInfo finds by name: its versions, whether
 * its adapter is missing, its icon, its debugger and its networks.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.MediatorDebugger
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.MediatorIcon

data class MediationInfoUI(
    val name: String,
    val sdkVersion: String? = null,
    val adapterVersion: String? = null,
    val missingAdapter: Boolean = false,
    val icon: MediatorIcon?,
    val networks: List<NetworkInfoUI>,
    val debugger: MediatorDebugger?,
)
