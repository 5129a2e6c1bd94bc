/*
 * Immutable pair of debugging flags, test and verbose, with value equality: two instances are
 * equal exactly when both flags match, and hashCode combines the same two flags so equal instances
 * hash alike.
 */
package com.drabenex.xmediator.core.domain.initialization.entities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DebuggingSettings {
    public final boolean test;
    public final boolean verbose;

    /**
     * The no-argument form delegates to the main constructor with both flags false.
     */
    public DebuggingSettings() {
        this(false, false);
    }

    @Override
    @NotNull
    public final String toString() {
        return "DebuggingSettings(test=" + test + ", verbose=" + verbose + ')';
    }

    public DebuggingSettings(boolean test, boolean verbose) {
        this.test = test;
        this.verbose = verbose;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DebuggingSettings)) return false;
        DebuggingSettings other = (DebuggingSettings)obj;
        if (test != other.test) return false;
        if (verbose != other.verbose) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Worked example: test true and verbose false give 1231 * 31 + 1237 = 39398.
        int result = Boolean.hashCode(test) * 31;
        result = Boolean.hashCode(verbose) + result;
        return result;
    }
}
