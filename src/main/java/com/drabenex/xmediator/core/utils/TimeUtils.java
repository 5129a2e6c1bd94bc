/*
 * Computes epoch-millisecond cutoffs a given number of hours in the past, also exposed as a
 * Function1 for callers that take a function. A WallClock is created lazily on the first
 * computation.
 */
package com.drabenex.xmediator.core.utils;

import com.drabenex.xmediator.core.domain.core.WallClock;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class TimeUtils {
    @NotNull
    public static final Lazy coreFactoryLazy = LazyKt.lazy(TimeUtils::createCoreFactory);
    @NotNull
    public static final Function1<Integer, Long> timestampFromHoursFunction = hours -> hoursAgoInMillis(hours);

    public static final long hoursAgoInMillis(int hoursAgo) {
        WallClock clock = (WallClock) coreFactoryLazy.getValue();
        clock.getClass();
        // 3600000 ms per hour
        return System.currentTimeMillis() - hoursAgo * 3600000L;
    }

    public static final WallClock createCoreFactory() {
        return new WallClock();
    }
}
