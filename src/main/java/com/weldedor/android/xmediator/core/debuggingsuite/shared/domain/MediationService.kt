/*
 * Reads and stores mediators for the debugging suite, running all of this work on the IO
 * dispatcher. A save happens at most once per mediator id. It maps each network adapter's status
 * through the mapper service, picks a debugger and an icon from the mediator's class names by the
 * same priority, and derives the mediator's own status from that debugger. It then stores a copy
 * of the mediator with these fields filled in. The debugger has to be resolved before the
 * mediator's status, because an X3M debugger replaces the mapper call with a fixed successful
 * status.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterInformation
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.Mediator
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.MediatorDebugger
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.MediatorIcon
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.MediationRepository
import kotlinx.coroutines.withContext

class MediationService(
    private val mediationRepository: MediationRepository,
    private val adapterStatusMapperService: AdapterStatusMapperService,
    private val coroutineDispatchers: CoroutineDispatchers,
) {
    suspend fun getList(): List<Mediator> = withContext(coroutineDispatchers.ioDispatcherLazy.value) {
        mediationRepository.getList()
    }

    suspend fun save(
        mediator: Mediator,
        adapterInformation: AdapterInformation,
        adapters: List<AdapterInformation>,
    ): Unit = withContext(coroutineDispatchers.ioDispatcherLazy.value) {
        // A mediator whose id is already stored is left untouched: the call returns before any
        // mapping, so later adapter changes for the same id are never written by this method.
        if (mediationRepository.exists(mediator.id)) {
            return@withContext
        }
        // If the mapper throws, the save stops here and nothing is stored.
        val networksStatus = mapNetworAdapterStatus(adapters)
        // Resolved once and reused, because the mediator's own status below depends on it.
        val debugger = getMediatorDebugger(adapterInformation.classnames)
        // Only these four fields are replaced on the copy; every other field of the incoming
        // mediator is stored as given.
        mediationRepository.save(
            mediator.copy(
                networksStatus = networksStatus,
                debugger = debugger,
                adaptersStatus = getMediatorAdapterStatus(
                    adapterInformation,
                    debugger
                ),
                icon = getMediatorIcon(adapterInformation.classnames)

            )
        )
    }

    /**
     * When the debugger is X3M, the mapper is not consulted and the status is built from the
     * mediator's id, a fixed version string and an empty adapter version; any other debugger,
     * including null, goes through the mapper.
     */
    private suspend fun getMediatorAdapterStatus(
        mediatorInformation: AdapterInformation,
        mediatorDebugger: MediatorDebugger?
    ): AdapterStatus {
        return if (mediatorDebugger == MediatorDebugger.X3M) {
            AdapterStatus.Successful(
                id = mediatorInformation.id,
                version = "1.152.2",
                adapterVersion = "",
            )
        } else {
            adapterStatusMapperService.mapStatus(mediatorInformation)
        }
    }

    // Mediators are matched in priority order: MAX, LEVELPLAY, FAIRBID, ADMOB, X3M
    private fun getMediatorIcon(mediatorInformation: List<String>): MediatorIcon {
        // Each pass scans the whole list before the next priority is tried, so list order never
        // decides the result: for class names listing LEVELPLAY's before MAX's, the first pass
        // still returns MAX. Matching ignores case, and each pass succeeds only on its own enum
        // value.
        for (mediatorInfo in mediatorInformation) {
            for (debugger in MediatorDebugger.values()) {
                if (mediatorInfo.equals(debugger.className, ignoreCase = true) && debugger == MediatorDebugger.MAX) {
                    return MediatorIcon.MAX
                }
            }
        }
        for (mediatorInfo in mediatorInformation) {
            for (debugger in MediatorDebugger.values()) {
                if (mediatorInfo.equals(
                        debugger.className,
                        ignoreCase = true
                    ) && debugger == MediatorDebugger.LEVELPLAY
                ) {
                    return MediatorIcon.LEVELPLAY
                }
            }
        }
        for (mediatorInfo in mediatorInformation) {
            for (debugger in MediatorDebugger.values()) {
                if (mediatorInfo.equals(
                        debugger.className,
                        ignoreCase = true
                    ) && debugger == MediatorDebugger.FAIRBID
                ) {
                    return MediatorIcon.FAIRBID
                }
            }
        }
        for (mediatorInfo in mediatorInformation) {
            for (debugger in MediatorDebugger.values()) {
                if (mediatorInfo.equals(debugger.className, ignoreCase = true) && debugger == MediatorDebugger.ADMOB) {
                    return MediatorIcon.ADMOB
                }
            }
        }
        for (mediatorInfo in mediatorInformation) {
            for (debugger in MediatorDebugger.values()) {
                if (mediatorInfo.equals(debugger.className, ignoreCase = true) && debugger == MediatorDebugger.X3M) {
                    return MediatorIcon.X3M
                }
            }
        }
        // Reached when the list is empty or no entry equals any of the five class names.
        return MediatorIcon.NONE
    }

    // Mediators are matched in priority order: MAX, LEVELPLAY, FAIRBID, ADMOB, X3M
    private fun getMediatorDebugger(mediatorInformation: List<String>): MediatorDebugger? {
        // Uses the same passes and order as the icon lookup, so a list yielding debugger MAX also
        // yields icon MAX, and null here pairs with NONE there.
        for (mediatorInfo in mediatorInformation) {
            for (debugger in MediatorDebugger.values()) {
                if (mediatorInfo.equals(debugger.className, ignoreCase = true) && debugger == MediatorDebugger.MAX) {
                    return MediatorDebugger.MAX
                }
            }
        }
        for (mediatorInfo in mediatorInformation) {
            for (debugger in MediatorDebugger.values()) {
                if (mediatorInfo.equals(
                        debugger.className,
                        ignoreCase = true
                    ) && debugger == MediatorDebugger.LEVELPLAY
                ) {
                    return MediatorDebugger.LEVELPLAY
                }
            }
        }
        for (mediatorInfo in mediatorInformation) {
            for (debugger in MediatorDebugger.values()) {
                if (mediatorInfo.equals(
                        debugger.className,
                        ignoreCase = true
                    ) && debugger == MediatorDebugger.FAIRBID
                ) {
                    return MediatorDebugger.FAIRBID
                }
            }
        }
        for (mediatorInfo in mediatorInformation) {
            for (debugger in MediatorDebugger.values()) {
                if (mediatorInfo.equals(debugger.className, ignoreCase = true) && debugger == MediatorDebugger.ADMOB) {
                    return MediatorDebugger.ADMOB
                }
            }
        }
        for (mediatorInfo in mediatorInformation) {
            for (debugger in MediatorDebugger.values()) {
                if (mediatorInfo.equals(debugger.className, ignoreCase = true) && debugger == MediatorDebugger.X3M) {
                    return MediatorDebugger.X3M
                }
            }
        }
        // Null makes getMediatorAdapterStatus fall back to the mapper.
        return null
    }

    /**
     * Suspends for each adapter in turn rather than concurrently; the output keeps the input
     * order, and an empty list gives an empty result.
     */
    private suspend fun mapNetworAdapterStatus(adapterInformation: List<AdapterInformation>): List<AdapterStatus> {
        return adapterInformation.map { adapter ->
            adapterStatusMapperService.mapStatus(adapter)
        }
    }
}
