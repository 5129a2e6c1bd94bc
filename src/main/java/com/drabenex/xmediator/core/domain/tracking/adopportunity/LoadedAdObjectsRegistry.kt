/*
 * Keeps an in-memory map of currently loaded ad objects, keyed by object id, with each object's ad
 * type and placement id; the ad opportunity tracker reads it to find loaded placements. Every add
 * or remove logs the change at info level and the whole map at debug level.
 */
package com.drabenex.xmediator.core.domain.tracking.adopportunity

import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryPlacementChecker
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.logging.Category

class LoadedAdObjectsRegistry(isAdRepositoryPlacement: AdRepositoryPlacementChecker) {

    /**
     * Insertion order is kept, so debug dumps list objects in the order they were added.
     */
    val objects = LinkedHashMap<String, Pair<AdType, String>>()

    fun add(id: String, placementId: String, adType: AdType) {
        XMediatorLogger.info(category) { addingMessage(adType, placementId, id) }
        // Adding an existing id replaces its type and placement but keeps its original position.
        objects[id] = Pair(adType, placementId)
        XMediatorLogger.debug(category) { loadedAdObjectsMessage(this) }
    }

    fun remove(id: String) {
        XMediatorLogger.info(category) { removingMessage(id) }
        // Removing an unknown id changes nothing apart from the logs.
        objects.remove(id)
        XMediatorLogger.debug(category) { loadedAdObjectsDump(this) }
    }

    companion object {
        private val category = Category("AD-OBJECTS-REGISTRY")

        fun removingMessage(id: String) = "Removing ad object: $id"
        fun addingMessage(type: AdType, placementId: String, id: String) =
            "Adding loaded ad object: $type $placementId: $id"

        fun loadedAdObjectsMessage(registry: LoadedAdObjectsRegistry) =
            "Loaded ad objects: ${registry.objects}"

        fun loadedAdObjectsDump(registry: LoadedAdObjectsRegistry) =
            "Loaded ad objects: ${registry.objects}"
    }
}
