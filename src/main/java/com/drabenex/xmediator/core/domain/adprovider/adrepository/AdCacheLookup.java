/*
 * Declares lookup of cache state by ad unit id; the result is nullable, so callers must handle
 * getting no state back.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.CachesState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdCacheLookup {
    @Nullable
    CachesState findCachedAd(@NotNull String adUnitId);
}
