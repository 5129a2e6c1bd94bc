/*
 * Carries the saved state of an in-progress AdRepositoryInitializer.cachePlacement call: the
 * AdTypeConfig request, the banner size and the saved starter, plus a label and the last result.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.api.Banner;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdTypeConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Continuation state of the suspending phone banner start of {@link AdRepositoryInitializer}.
 */
@qi.e_2(
        c = "com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryStarter",
        f = "AdRepositoryStarter.kt",
        l = {49, 52},
        m = "startPhoneBannerServices"
        )
public final class StartPhoneBannerContinuation extends qi.c
    {
    public Object result;

    public int label;

    public AdTypeConfig request;

    public Banner.Size size;

    public AdRepositoryInitializer savedStarter;

    public final AdRepositoryInitializer outer;

    public StartPhoneBannerContinuation(AdRepositoryInitializer outer, qi.c completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The OR sets the sign bit while keeping the low bits of label, so the step number reaches
        // cachePlacement intact.
        label |= Integer.MIN_VALUE;
        // Both leading arguments are passed as null, leaving this object's fields to carry the
        // request, size and starter back into cachePlacement.
        return outer.cachePlacement(null, null, this);
    }
}
