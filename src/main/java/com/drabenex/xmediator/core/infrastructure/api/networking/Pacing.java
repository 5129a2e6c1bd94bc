/*
 * Immutable value holding one long endTimestamp, with equals, hashCode and toString all based on
 * that single field.
 */
package com.drabenex.xmediator.core.infrastructure.api.networking;

public final class Pacing {

    public final long endTimestamp;

    public Pacing(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    @Override
    public final boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false instead of throwing.
        return (obj instanceof Pacing) && this.endTimestamp == ((Pacing) obj).endTimestamp;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.endTimestamp);
    }

    @Override
    public final String toString() {
        return "Pacing(endTimestamp=" + this.endTimestamp + ')';
    }
}
