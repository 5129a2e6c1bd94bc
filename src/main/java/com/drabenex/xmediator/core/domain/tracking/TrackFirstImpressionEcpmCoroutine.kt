package com.drabenex.xmediator.core.domain.tracking

import androidx.datastore.preferences.core.edit

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

internal suspend fun AdsEventsTracker.trackFirstImpressionEcpmSuspend(adType: AdType, ecpm: Float) {
    // Only the first eCPM of each ad type is kept; the map is persisted when a new one was added.
    if (globalStatsService.fcpmByAdType?.putIfAbsent(adType, ecpm) == null) {
        // Also reached when the map is null, because ?. yields null; nothing is persisted then.
        val firstImpressionEcpms = globalStatsService.fcpmByAdType ?: return
        globalStatsService.dataStore.edit { preferences ->
            globalStatsService.writeFirstImpressionEcpms(preferences, firstImpressionEcpms)
        }
    }
}
