/*
 * Declares the contract an ad source implements: a loadAd call that takes an AdRequest2 plus a
 * trailing object typed to an Either of WaterfallResult or LoadableResult and returns a nullable
 * Object, and an onAdError hook that receives a failure message as text.
 */
package com.drabenex.xmediator.core.domain.adprovider;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRequest2;
import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadableResult;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdProvider {
    void onAdError(@NotNull String message);

    /**
     * Suspending load of the ad described by the given request.
     *
     * @param request the ad request.
     */
    @Nullable
    Object loadAd(
            @NotNull AdRequest2 request,
            @NotNull oi.a_2<? super Either<? extends WaterfallResult, ? extends LoadableResult>> $completion
    );
}
