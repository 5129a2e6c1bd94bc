/*
 * Fixed status reasons for a batch, each a BaseHelpers subtype tagged with an int kind. The three
 * constants use kinds 0 to 2.
 */
package app.intake;

import ads2.BaseHelpers;

/**
 * Represents the Status of this batch.
 */
public final class BatchStatus extends BaseHelpers {
    public static final BatchStatus INVALID = new BatchStatus(0);
    public static final BatchStatus OBSOLETE = new BatchStatus(1);
    public static final BatchStatus PURGED = new BatchStatus(2);
    public final int kind;

    public BatchStatus(int kind) {
        super(1);
        this.kind = kind;
    }

    @Override
    public final String toString() {
        // Any kind other than 0 or 1 prints as purged, not just 2.
        switch (kind) {
            case 0:
                return "invalid";
            case 1:
                return "obsolete";
            default:
                return "purged";
        }
    }
}
