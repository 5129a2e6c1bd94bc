/*
 * Process-wide holder for a map of string keys to ViewabilityConfiguration values; it starts as an
 * empty immutable map and is replaced whole by assigning the static field.
 */
package com.drabenex.xmediator.core.infrastructure.repositories;

import java.util.Map;

import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

import com.drabenex.xmediator.core.domain.banner.ViewabilityConfiguration;

public final class BannerMappingsHolder {
    @NotNull
    public static final BannerMappingsHolder INSTANCE = new BannerMappingsHolder();
    @NotNull
    public static Map<String, ViewabilityConfiguration> mappings = MapsKt.emptyMap();
}
