/*
 * Declares a cache of CacheableConfiguration entries: a batch is added with a boolean outcome,
 * lookup by InstanceValue may return null, a nullable bid floor can be set, and contents are
 * listed as CacheInfo.
 */
package com.drabenex.xmediator.core.domain.waterfall.instancecaching;

import com.drabenex.xmediator.core.domain.cache.CacheInfo;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.CacheableConfiguration;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceValue;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface InstanceCache {

    boolean addInstances(@NotNull ArrayList<CacheableConfiguration> instances);

    @Nullable CacheableConfiguration findInstance(@NotNull InstanceValue value);

    void setBidFloor(@Nullable Float bidFloor);

    @NotNull List<CacheInfo> getInstances();
}
