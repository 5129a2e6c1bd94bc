/*
 * Expresses a viewability threshold either as a float percentage or as a long point count, each a
 * value class with its own equals, hashCode and toString. Neither constructor checks its range, so
 * any value is accepted.
 */
package com.drabenex.xmediator.core.domain.banner;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ViewabilityThreshold {

    public static final class Percentage extends ViewabilityThreshold {

        public final float value;

        public Percentage(float f) {
            this.value = f;
        }

        @Override
        public final boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Percentage)) {
                return false;
            }
            // Float.compare, unlike ==, treats NaN as equal to NaN and 0.0 as unequal to -0.0,
            // which keeps equals consistent with Float.hashCode.
            return Float.compare(this.value, ((Percentage) other).value) == 0;
        }

        @Override
        public final int hashCode() {
            return Float.hashCode(this.value);
        }

        @Override
        @NotNull
        public final String toString() {
            return "Percentage(value=" + this.value + ')';
        }
    }

    public static final class Points extends ViewabilityThreshold {

        public final long value;

        public Points(long j) {
            this.value = j;
        }

        @Override
        public final boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Points)) {
                return false;
            }
            // Compares the raw long values, and hashCode uses Long.hashCode on the same value, so
            // equal points hash alike.
            return this.value == ((Points) other).value;
        }

        @Override
        public final int hashCode() {
            return Long.hashCode(this.value);
        }

        @Override
        @NotNull
        public final String toString() {
            return "Points(value=" + this.value + ')';
        }
    }
}
