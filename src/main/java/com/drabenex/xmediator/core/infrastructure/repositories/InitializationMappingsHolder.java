/*
 * Process-wide holder for a map of string keys to AdMapping values; it starts as an empty
 * immutable map and is replaced whole by assigning the static field.
 */
package com.drabenex.xmediator.core.infrastructure.repositories;

import java.util.Map;

import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

import com.drabenex.xmediator.core.domain.initialization.entities.AdMapping;

public final class InitializationMappingsHolder {
    @NotNull
    public static final InitializationMappingsHolder INSTANCE = new InitializationMappingsHolder();
    @NotNull
    public static Map<String, AdMapping> mappings = MapsKt.emptyMap();
}
