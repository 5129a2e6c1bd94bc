package com.drabenex.xmediator.core.domain.waterfall.actions;

import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Receives the outcome of an adapter load: cancelled, failed or succeeded.
 */
public interface AdapterLoaderListener {
    /**
     * A cancellation also carries a Failure value, kept apart from onFailure so callers can tell
     * the two cases apart.
     */
    void onCancel(@NotNull LoadResult.Failure failure);

    void onFailure(@NotNull LoadResult.Failure failure);

    @Nullable
    Unit onSuccess(@NotNull LoadResult.Success success);
}
