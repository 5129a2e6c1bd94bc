package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities;

public final class IntClamp {
    /**
     * Forwards value, min and max, in that order, to androidx.collection.a_2.c.
     */
    public static int clamp(int value, int min, int max) {
        return androidx.collection.a_2.c(value, min, max);
    }
}
