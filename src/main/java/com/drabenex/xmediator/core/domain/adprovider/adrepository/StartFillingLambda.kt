/*
 * Starts an AdRepositoryFillerService and then fills it. Only the first call seeds the state store
 * with one high-priority entry per lazy placement and per idle placement; every call then runs
 * fill.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

internal class StartFillingLambda(private val filler: AdRepositoryFillerService) {

    suspend operator fun invoke() {
        with(filler) {
            // compareAndSet lets exactly one caller seed the entries, even when several calls run
            // at once. Later calls go straight to fill.
            if (stateStore.started.compareAndSet(false, true)) {
                // sortingWeight is the current time plus the list index, so entries keep list
                // order; for example, now 1000 gives 1000, 1001, 1002.
                stateStore.placements.lazyPlacements.forEachIndexed { index, it ->
                    stateStore.entries[it.placementId] = AdFillerStateStore.AdFillEntry(
                        placementId = it.placementId,
                        status = AdFillerStateStore.AdFillStatus.LAZY,
                        priority = AdFillerStateStore.AdFillPriority.HIGH,
                        singleLoad = it.singleLoad,
                        fallbackOnCache = it.fallbackOnCache,
                        sortingWeight = stateStore.timeProvider.now() + index
                    )
                }

                // Idle entries are written after lazy ones, so a placementId that appears in both
                // lists ends up IDLE. The idle pass reads the time again.
                stateStore.placements.idlePlacements.forEachIndexed { index, it ->
                    stateStore.entries[it.placementId] = AdFillerStateStore.AdFillEntry(
                        placementId = it.placementId,
                        status = AdFillerStateStore.AdFillStatus.IDLE,
                        priority = AdFillerStateStore.AdFillPriority.HIGH,
                        singleLoad = it.singleLoad,
                        fallbackOnCache = it.fallbackOnCache,
                        sortingWeight = stateStore.timeProvider.now() + index
                    )
                }
            }

            fill()
        }
    }

}
