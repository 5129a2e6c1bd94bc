/*
 * Declares two suspending lookups that produce a Waterfall or an HttpError inside an Either,
 * delivered through the Continuation. The first lookup starts from a WaterfallConfigRequest and
 * the second from a WaterfallRequest.
 */
package com.drabenex.xmediator.core.domain.waterfall;

import com.drabenex.xmediator.core.api.entities.HttpError;
import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallConfigRequest;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallRequest;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.Waterfall;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface WaterfallResolver {
    /**
     * The Object result is either the Either itself or the coroutine suspension marker when the
     * answer arrives later.
     */
    @Nullable
    Object find(@NotNull WaterfallConfigRequest waterfallConfigRequest,
            @NotNull Continuation<? super Either<? extends HttpError, Waterfall>> continuation);

    /**
     * Takes a WaterfallRequest instead of a configuration request and has the same result contract
     * as find.
     */
    @Nullable
    Object findNext(@NotNull WaterfallRequest waterfallRequest,
            @NotNull Continuation<? super Either<? extends HttpError, Waterfall>> continuation);
}
