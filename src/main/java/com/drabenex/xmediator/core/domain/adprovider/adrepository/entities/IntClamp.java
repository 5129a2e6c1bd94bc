package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities;

public final class IntClamp {
    /**
     * One step of a hashCode: adds the value's hash to hash and multiplies by factor
     * (RetryPolicy folds limit in this way).
     */
    public static int clamp(int value, int hash, int factor) {
        return (hash + Integer.hashCode(value)) * factor;
    }
}
