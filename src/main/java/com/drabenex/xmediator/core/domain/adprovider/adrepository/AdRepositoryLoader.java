/*
 * Declares three ways to load an ad unit: by AdTypeConfig, by ad unit id, or by id with a block
 * object in the last position that the other two use for their trailing parameter.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdTypeConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdRepositoryLoader {

    @Nullable
    Object loadAdUnit(@NotNull AdTypeConfig adTypeConfig, @NotNull qi.c $completion);

    @Nullable
    Object loadAdByKey(@NotNull String adUnitId, @NotNull qi.c $completion);

    @Nullable
    Object loadAdByKeyWithBlock(@NotNull String adUnitId, @NotNull qi.i_2 onAdLoaded);
}
