/*
 * Represents the period a cap covers: a Session singleton, a Lifetime singleton, or a
 * RollingWindow that carries a duration. Each variant overrides toString, equals and hashCode, so
 * periods compare by kind, and rolling windows also compare by duration.
 */
package com.drabenex.xmediator.core.domain.capping.domain.entities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class CappingPeriod {
    
    public static final class Session2 extends CappingPeriod {
        @NotNull
        public static final Session2 INSTANCE = new Session2();
        
        @NotNull
        public String toString() { return "Session"; }
        
        /**
         * Any Session2 equals any other, so a fixed hash keeps hashCode consistent with equals.
         */
        @Override
        public int hashCode() { return 444558694; }
        
        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            // Any Session2 instance counts as equal, not just INSTANCE, because the class carries
            // no state.
            if (!(o instanceof Session2)) return false;
            return true;
        }
    }
    
    public static final class RollingWindow extends CappingPeriod {
        /**
         * The duration is kept as a raw long; toString and equals pass it to helper calls instead
         * of reading it directly.
         */
        public final long duration;
        
        public RollingWindow(long duration) { this.duration = duration; }
        
        @NotNull
        public String toString() {
            return "RollingWindow(duration=" + gj.d.n(this.duration) + ")";
        }
        
        @Override
        public int hashCode() {
            gj.c companion = gj.d.c;
            return Long.hashCode(this.duration);
        }
        
        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            // Only another RollingWindow can be equal, and then the helper call comparing the two
            // durations decides the result.
            if (!(o instanceof RollingWindow)) return false;
            RollingWindow window = (RollingWindow)o;
            if (!gj.d.e(this.duration, window.duration)) return false;
            return true;
        }
    }
    
    public static final class Lifetime extends CappingPeriod {
        @NotNull
        public static final Lifetime INSTANCE = new Lifetime();
        
        @NotNull
        public String toString() { return "Lifetime"; }
        
        @Override
        public int hashCode() { return 451908345; }
        
        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            // Like Session2, equality here depends on type alone, so a constant hash is enough.
            if (!(o instanceof Lifetime)) return false;
            return true;
        }
    }
}
