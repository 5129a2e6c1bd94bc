package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities;

public final class IntClamp {
    /**
     * Keeps value within min..max.
     */
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
