/*
 * Reads the mediators from MediationService and turns each into a report entry. Every network
 * status is looked up by id in NetworkRepository for its display name and logo. Versions come only
 * from Successful statuses.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.MediationInfoUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.NetworkInfoUI
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.MediationService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterStatus

/**
 * Each mediator with its own adapter state and its networks' adapter states, named and pictured
 * from the debugging suite's network list.
 */
class GetMediationsInfo(
    private val mediationService: MediationService,
    private val networkRepository: NetworkRepository,
) {
    suspend fun execute(): List<MediationInfoUI> =
        mediationService.getList().map { mediator ->
            val status = mediator.adaptersStatus
            // A Successful status gives both versions. Only a MissingAdapter status sets
            // missingAdapter. A null adaptersStatus gives no versions and leaves missingAdapter
            // false.
            MediationInfoUI(
                name = mediator.name,
                sdkVersion = (status as? AdapterStatus.Successful)?.version,
                adapterVersion = (status as? AdapterStatus.Successful)?.adapterVersion,
                missingAdapter = status is AdapterStatus.MissingAdapter,
                icon = mediator.icon,
                networks = mediator.networksStatus.map { networkStatus ->
                    val network = networkRepository.findById(networkStatus.id)
                    // A network id the repository lacks falls back to the raw id as its name and
                    // to an empty image url.
                    NetworkInfoUI(
                        name = network?.name ?: networkStatus.id,
                        missingAdapter = networkStatus is AdapterStatus.MissingAdapter,
                        sdkVersion = (networkStatus as? AdapterStatus.Successful)?.version,
                        adapterVersion = (networkStatus as? AdapterStatus.Successful)?.adapterVersion,
                        imageUrl = network?.imageUrl.orEmpty(),
                    )
                },
                debugger = mediator.debugger,
            )
        }
}
