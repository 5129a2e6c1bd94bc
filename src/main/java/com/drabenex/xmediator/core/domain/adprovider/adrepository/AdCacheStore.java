/*
 * Declares a store of IafConfig entries queried by ad format: storeAdEntry adds a config, isCached
 * and filterCached answer questions about a format, and getAdEntries returns that format's rule
 * configs or null.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.IafConfig;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdCacheStore {
    void storeAdEntry(@NotNull IafConfig config);

    boolean isCached(@NotNull AdFormat2 format);

    @NotNull
    List<AdFormat2> filterCached(@NotNull AdFormat2 format);

    @Nullable
    List<IafConfig.RuleConfig> getAdEntries(@NotNull AdFormat2 format);
}
