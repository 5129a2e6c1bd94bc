/*
 * Declares the repository operations a caller drives. loadAd yields an Either of WaterfallResult
 * or LoadableResult for an AdRequest2, startBannerServices starts from an AdTypeConfig, and
 * destroyAdById destroys by ad unit id. All three return a nullable Object and take an extra
 * trailing parameter as their last argument.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRequest2;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdTypeConfig;
import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadableResult;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdRepositoryService {
    /**
     * Suspending load of an ad for the given request.
     *
     * @param adRequest the ad request.
     */
    @Nullable
    Object loadAd(
            @NotNull AdRequest2 adRequest,
            @NotNull oi.a_2<? super Either<? extends WaterfallResult, ? extends LoadableResult>> $completion
    );

    @Nullable
    Object startBannerServices(
            @NotNull AdTypeConfig config,
            @NotNull qi.c $completion
    );

    @Nullable
    Object destroyAdById(@NotNull String adUnitId, @NotNull oi.a_2<? super Unit> $completion);
}
