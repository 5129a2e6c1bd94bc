package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities;

/** One step of a data class's hashCode: adds the value's hash and multiplies by the factor. */
public final class HashCodes {

    public static int accumulate(int value, int hash, int factor) {
        return (hash + Integer.hashCode(value)) * factor;
    }
}
