package com.drabenex.xmediator.core.domain.banner;

public final class AnimationMath {

    /**
     * One step of a hashCode: adds the long's hash to hash and multiplies by factor
     * (InitParams folds auctionTimeout in this way).
     */
    public static int scaleDuration(long value, int hash, int factor) {
        return (hash + Long.hashCode(value)) * factor;
    }
}
