package com.drabenex.xmediator.core.domain.banner;

public final class AnimationMath {

    /**
     * Takes a long base duration but returns an int.
     */
    public static int scaleDuration(long baseMs, int numerator, int denominator) {
        return (int) ((baseMs * numerator) / denominator);
    }
}
