/*
 * Turns a waterfall network row into a two-entry map with the keys "network" and "cpm". The values
 * come from getNetwork() and getEcpm(). The key strings are fixed here, so any reader of the map
 * must use these exact names.
 */
package com.drabenex.xmediator.core.domain.stats;

import java.util.Map;

import com.drabenex.xmediator.core.infrastructure.room.WaterfallNetworkEntity;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class StatsMapperKt {
    public static final Map<String, Object> toMap(WaterfallNetworkEntity entity) {
        Pair[] pairs = new Pair[2];
        String network = entity.getNetwork();
        pairs[0] = new Pair<>("network", network);
        Float ecpm = entity.getEcpm();
        pairs[1] = new Pair<>("cpm", ecpm);
        // Kotlin's mapOf over several pairs keeps insertion order, so "network" is iterated before
        // "cpm".
        return MapsKt.mapOf(pairs);
    }
}
