/*
 * Models a banner refresh setting as one of three cases: the default, disabled, or explicit
 * refresh and delay values in milliseconds. Default and Disabled are singletons compared by
 * identity, while Milliseconds compares by value.
 */
package com.drabenex.xmediator.core.domain.banner;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class RefreshInterval {

    public static final class Default extends RefreshInterval {

        @NotNull
        public static final Default INSTANCE = new Default();
    }

    public static final class Disabled extends RefreshInterval {

        @NotNull
        public static final Disabled INSTANCE = new Disabled();
    }

    public static final class Milliseconds extends RefreshInterval {

        public final long refresh;

        public final long delay;

        /**
         * Neither value is checked, so a zero or negative refresh or delay is stored as given.
         */
        public Milliseconds(long j, long j2) {
            this.refresh = j;
            this.delay = j2;
        }

        @Override
        public final boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Milliseconds)) {
                return false;
            }
            Milliseconds milliseconds = (Milliseconds) other;
            if (this.refresh != milliseconds.refresh) {
                return false;
            }
            return this.delay == milliseconds.delay;
        }

        @Override
        public final int hashCode() {
            // Combines the two hashes as refresh*31 + delay, which matches equals, so equal
            // intervals hash alike.
            return (Long.hashCode(this.refresh) * 31) + Long.hashCode(this.delay);
        }

        @Override
        @NotNull
        public final String toString() {
            return "Milliseconds(refresh=" + this.refresh + ", delay=" + this.delay + ')';
        }
    }
}
