/*
 * Shared concurrent map from string keys to nested object maps; the field is final, and
 * ConcurrentHashMap rejects null keys and values.
 */
package com.drabenex.xmediator.core.infrastructure.repositories;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public final class MappingsCache {
    @NotNull
    public static final ConcurrentHashMap<String, Map<String, Object>> cache = new ConcurrentHashMap<>();
}
