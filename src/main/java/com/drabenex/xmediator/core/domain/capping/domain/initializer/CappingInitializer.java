/*
 * Initializes capping from a non-null CappingPolicy, taking a continuation typed for Unit and
 * returning a nullable Object.
 */
package com.drabenex.xmediator.core.domain.capping.domain.initializer;

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingPolicy;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CappingInitializer {
    @Nullable
    Object initialize(@NotNull CappingPolicy policy, @NotNull oi.a_2<? super Unit> continuation);
}
