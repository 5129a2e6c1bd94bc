/*
 * Declares a suspending handler for ad opportunity events. The trailing Continuation is the JVM
 * form of a Kotlin suspend function, so a caller from Java must pass one. The Object result is
 * either Unit or the coroutine suspension marker.
 */
package com.drabenex.xmediator.core.domain.tracking.adopportunity;

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdOpportunityEventHandler {
    @Nullable
    Object handle(@NotNull AdOpportunityEvent adOpportunityEvent, @NotNull Continuation<? super Unit> continuation);
}
