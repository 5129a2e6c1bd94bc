/*
 * Immutable value holding a closed batch's last-use time, event count and forced-new flag. It
 * compares, hashes and prints by those three values.
 */
package app.intake;

public final class BatchClosedMetadata {
    public final long lastTimeWasUsedInMs;
    public final boolean forcedNew;
    public final long eventsCount;

    /**
     * Arguments come as time, count, flag, which differs from the field order, so callers must
     * keep this sequence.
     */
    public BatchClosedMetadata(long lastTimeWasUsedInMs, long eventsCount, boolean forcedNew) {
        this.lastTimeWasUsedInMs = lastTimeWasUsedInMs;
        this.forcedNew = forcedNew;
        this.eventsCount = eventsCount;
    }

    @Override
    public final boolean equals(Object o) {
        // The same instance is equal at once. Otherwise the other object must be a
        // BatchClosedMetadata with all three fields matching, and null gives false.
        if (this != o) {
            if (o instanceof BatchClosedMetadata) {
                BatchClosedMetadata other = (BatchClosedMetadata) o;
                if (lastTimeWasUsedInMs == other.lastTimeWasUsedInMs && forcedNew == other.forcedNew
                        && eventsCount == other.eventsCount) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes (hash(time) * 31 + flag) * 31 + hash(count). For example, time 0, flag true and
        // count 2 give (0 + 1) * 31 + 2 = 33.
        int result = Long.hashCode(lastTimeWasUsedInMs) * 31;
        int forced = forcedNew ? 1 : 0;
        int combined = (result + forced) * 31;
        return Long.hashCode(eventsCount) + combined;
    }

    @Override
    public final String toString() {
        return new StringBuilder("BatchClosedMetadata(lastTimeWasUsedInMs=").append(lastTimeWasUsedInMs)
                .append(", forcedNew=").append(forcedNew)
                .append(", eventsCount=").append(eventsCount)
                .append(")").toString();
    }
}
