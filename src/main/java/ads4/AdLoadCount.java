/*
 * Carries a load count as a ResultHelper value whose equality and hash depend only on that count,
 * and whose text reports a denial that cites it.
 */
package ads4;

import results.ResultHelper;

public final class AdLoadCount extends ResultHelper {
    public final long count;

    public AdLoadCount(long count) {
        this.count = count;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdLoadCount)) {
            return false;
        }
        return count == ((AdLoadCount) obj).count;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(count);
    }

    @Override
    public final String toString() {
        // For example, a count of 3 ends the message with "count is 3".
        return "Ad request denied: Ad load count enable. count is " + count;
    }
}
