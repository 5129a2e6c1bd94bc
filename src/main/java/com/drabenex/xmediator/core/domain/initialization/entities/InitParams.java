/*
 * Immutable holder of three long durations (init timeout, auction timeout and pacing sleep)
 * compared by value. equals checks all three fields in declaration order, and hashCode draws on
 * the same three, so two instances built from the same numbers are interchangeable wherever
 * equality or hashing decides.
 */
package com.drabenex.xmediator.core.domain.initialization.entities;

import com.drabenex.xmediator.core.domain.banner.AnimationMath;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InitParams {
    public final long initTimeout;
    public final long auctionTimeout;
    public final long pacingSleepDuration;

    public InitParams(long initTimeout, long auctionTimeout, long pacingSleepDuration) {
        this.initTimeout = initTimeout;
        this.auctionTimeout = auctionTimeout;
        this.pacingSleepDuration = pacingSleepDuration;
    }

    @Override
    public final int hashCode() {
        int result = Long.hashCode(this.initTimeout) * 31;
        // The second field goes through AnimationMath.scaleDuration together with the running hash
        // and 31, and its return value replaces the running hash. equals relies on none of this,
        // so any change here must still give equal instances the same hash.
        result = AnimationMath.scaleDuration(this.auctionTimeout, result, 31);
        result = Long.hashCode(this.pacingSleepDuration) + result;
        return result;
    }

    @Override
    @NotNull
    public final String toString() {
        return "InitParams(initTimeout=" + this.initTimeout + ", auctionTimeout=" + this.auctionTimeout + ", pacingSleepDuration=" + this.pacingSleepDuration + ')';
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof InitParams)) return false;
        InitParams other = (InitParams)obj;
        if (this.initTimeout != other.initTimeout) return false;
        if (this.auctionTimeout != other.auctionTimeout) return false;
        if (this.pacingSleepDuration != other.pacingSleepDuration) return false;
        return true;
    }
}
