/*
 * Creates one AutoLoadingFullscreen per placement id on its first load and routes readiness checks
 * and show calls to it. Entries are never removed, so later loads of a known placement only reload
 * when the manual-reloading toggle allows it. Showing without a placement id picks the placement
 * with the highest eCPM, and the ready check is relaxed when simplifiedNoReadyCheckOnShow is on.
 */
package com.weldedor.android.xmediator.core.fullscreen

import android.app.Activity
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.capping.domain.engine.CappingEngine
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles
import java.util.concurrent.ConcurrentHashMap

class FullscreenAds<T>(
    private val autoLoadingAdFactory: AutoLoadingAdFactory<T>,
    private val decisionEngine: CappingEngine
) {
    private val fullscreensByPlacement = ConcurrentHashMap<String, AutoLoadingFullscreen<T>>()

    fun isCapped(adType: AdType, adSpace: String): Boolean {
        // An ad space counts as capped when the engine reports at least one blocking rule.
        return decisionEngine.evaluate(adType, adSpace).blockedBy.isNotEmpty()
    }

    fun isReady(placementId: String): Boolean {
        return fullscreensByPlacement[placementId]?.isReady() ?: false
    }

    fun isReady(): Boolean {
        return fullscreensByPlacement.entries.any {
            it.value.isReady()
        }
    }

    fun load(placementId: String): Boolean {
        // Returns false only when the placement already exists and manual reloading is off. A new
        // placement is created, loaded, stored and reported as true.
        if (fullscreensByPlacement.containsKey(placementId)) {
            // If the manual reloading is not enabled do not allow the manual reload
            if (!XMediatorToggles.isFullscreenAdsManualReloadingEnabled) return false

            fullscreensByPlacement[placementId]?.load()
            return true
        }
        val fullscreen = autoLoadingAdFactory.create(placementId).also {
            it.load()
        }
        fullscreensByPlacement[placementId] = fullscreen
        return true
    }

    fun loadedAd(placementId: String): AutoLoadingFullscreen<T>? {
        return fullscreensByPlacement[placementId]?.takeIf { it.isReady() }
    }

    fun show(placementId: String, activity: Activity, adSpace: String? = null): Either<ShowError, Unit> {
        val fullscreen = fullscreensByPlacement[placementId]
            ?: return error(ShowError.NotRequested)

        when {
            // With the toggle on, the ready check is skipped, so an ad that is not ready is still
            // passed to show.
            XMediatorToggles.simplifiedNoReadyCheckOnShow -> {}
            fullscreen.isReady() -> {}
            else -> return error(ShowError.Loading)
        }

        fullscreen.show(activity, adSpace)
        return success(Unit)
    }

    fun show(activity: Activity, adSpace: String? = null): Either<ShowError, Unit> {
        if (fullscreensByPlacement.isEmpty()) {
            return error(ShowError.NotRequested)
        }

        val candidates = fullscreensByPlacement.values

        val winner: AutoLoadingFullscreen<T>? = when {
            !XMediatorToggles.simplifiedNoReadyCheckOnShow ->
                candidates
                    .filter { it.isReady() }
                    .maxByOrNull { it.ecpm }

            else -> {
                // Prefers placements that have a load result and takes the highest eCPM among
                // them. If none has one, the code falls back to all placements, where every eCPM
                // is 0, so maxByOrNull returns the first one in iteration order. Example: loaded
                // at 1.2 and still loading at 0 gives 1.2.
                candidates
                    .filter { it.loadResult != null }
                    .takeIf { it.isNotEmpty() }
                    ?.maxByOrNull { it.ecpm }
                    ?: candidates.toList().maxByOrNull { it.ecpm }
            }
        }

        // The winner is null only on the ready-check path when no placement is ready, because the
        // fallback path always has at least one candidate.
        val target = winner ?: return error(ShowError.Loading)

        target.show(activity, adSpace)
        return success(Unit)
    }
}
