/*
 * Callback contract for the outcome of an adapter load. A failure result is reported either as a
 * cancel or as a failure. onSuccess, unlike the other two, returns a nullable Unit.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;

import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdapterLoaderListener {
    void onCancel(@NotNull LoadResult2.Failure failure);

    void onFailure(@NotNull LoadResult2.Failure failure);

    @Nullable
    Unit onSuccess(@NotNull LoadResult2.Success success);
}
