/*
 * Declares one build step taking a ContinuationImpl and returning a nullable Object, the Kotlin
 * suspend calling shape.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.request;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface RequestBuilder2 {

    @Nullable Object build(@NotNull ContinuationImpl continuation);

}
