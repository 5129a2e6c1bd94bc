/*
 * Holds shared constants: an immutable empty list of InstanceResultDto and the two cache mode
 * strings, basic and fast.
 */
package com.drabenex.xmediator.core.infrastructure.dto;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class CacheDefaults {
    @NotNull
    public static final List<InstanceResultDto> EMPTY_LIST = CollectionsKt.emptyList();
    @NotNull
    public static final String MODE_BASIC;
    @NotNull
    public static final String MODE_FAST;

    static {
        MODE_BASIC = "basic";
        MODE_FAST = "fast";
    }
}
