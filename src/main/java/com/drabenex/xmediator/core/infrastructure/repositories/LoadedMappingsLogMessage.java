/*
 * Builds the log line for mappings read from the datastore only when invoke runs; the
 * LinkedHashMap prints its entries in insertion order.
 */
package com.drabenex.xmediator.core.infrastructure.repositories;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

public final class LoadedMappingsLogMessage implements Function0<String> {
    public final LinkedHashMap $map;

    public LoadedMappingsLogMessage(LinkedHashMap linkedHashMap) {
        this.$map = linkedHashMap;
    }

    @Override
    public final String invoke() {
        return "Loaded mediation names mappings from datastore. Content is: " + this.$map;
    }
}
