/*
 * Models whether retries wait between attempts. Disabled is one shared instance with no settings.
 * Enabled is a value type holding three settings, initialDelay, multiplier and maxDelay, and
 * compares them field by field.
 */
package com.drabenex.xmediator.core.domain.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RetryDelayPolicy {

    public static final class Disabled implements RetryDelayPolicy {
        @NotNull
        public static final Disabled INSTANCE = new Disabled();
    }

    public static final class Enabled implements RetryDelayPolicy {
        public final int initialDelay;
        public final float multiplier;
        public final int maxDelay;

        /**
         * No range checks are made, so zero, negative or inverted values are stored as given.
         */
        public Enabled(int initialDelay, float multiplier, int maxDelay) {
            this.initialDelay = initialDelay;
            this.multiplier = multiplier;
            this.maxDelay = maxDelay;
        }

        @Override
        @NotNull
        public final String toString() {
            return "Enabled(initialDelay=" + this.initialDelay + ", multiplier=" + this.multiplier + ", maxDelay=" + this.maxDelay + ')';
        }

        @Override
        public final int hashCode() {
            return Integer.hashCode(this.maxDelay) + androidx.collection.a_2.b(this.multiplier, Integer.hashCode(this.initialDelay) * 31, 31);
        }

        @Override
        public final boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Enabled)) {
                return false;
            }
            Enabled enabled = (Enabled) obj;
            if (this.initialDelay != enabled.initialDelay) {
                return false;
            }
            // Float.compare is used rather than ==, so two NaN multipliers count as equal and 0.0f
            // differs from -0.0f, matching Float.equals.
            if (Float.compare(this.multiplier, enabled.multiplier) != 0) {
                return false;
            }
            return this.maxDelay == enabled.maxDelay;
        }
    }
}
