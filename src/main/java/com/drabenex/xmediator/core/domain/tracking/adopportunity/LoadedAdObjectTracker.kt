package com.drabenex.xmediator.core.domain.tracking.adopportunity

/** Counts one loaded ad object in the registry while it waits to be shown. */
interface LoadedAdObjectTracker {
    fun add()

    fun remove()
}

/** For ad types whose loaded objects are not counted. */
class NoOpLoadedAdObjectTracker : LoadedAdObjectTracker {
    override fun add() = Unit

    override fun remove() = Unit
}

/** What a tracker of one ad object needs: its id, placement, ad type and the registry. */
class LoadedAdObjectTrackerFactory(
    val id: String,
    val placementId: String,
    val adType: com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType,
    val registry: LoadedAdObjectsRegistry,
)
