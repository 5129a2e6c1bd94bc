/*
 * Stats storage contract. It saves waterfall results, reads one ad's stats by id through a
 * continuation, and deletes data either by cutoff time or by id. The two deletions return nothing,
 * so a caller gets no result back from them.
 */
package com.drabenex.xmediator.core.domain.stats;

import com.drabenex.xmediator.core.domain.adprovider.waterfall.ResolveBasicInstancesContinuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface StatsRepository {
    @Nullable
    Object saveResult(@NotNull StatsWaterfallResult statsWaterfallResult, @NotNull ResolveBasicInstancesContinuation continuation);

    @Nullable
    Object getAdStats(@NotNull String id, @NotNull qi.c continuation);

    void deleteResultsBefore(long time);

    void removeAdStats(@NotNull String id);
}
