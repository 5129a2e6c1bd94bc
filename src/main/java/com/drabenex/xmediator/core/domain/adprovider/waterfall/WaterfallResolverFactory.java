/*
 * Declares one way to build a WaterfallLoader from two ids, a notifier, an optional banner size
 * and an ad format; the size is the only input allowed to be null.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import com.drabenex.xmediator.core.api.Banner;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2;
import com.drabenex.xmediator.core.domain.tracking.NotifierService;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface WaterfallResolverFactory {
    @NotNull
    WaterfallLoader createWaterfall(@NotNull String primaryId, @NotNull String secondaryId, @NotNull NotifierService notifierService,
            @Nullable Banner.Size size, @NotNull AdFormat2 adFormat2);
}
