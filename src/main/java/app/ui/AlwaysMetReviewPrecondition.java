/*
 * Review-gating precondition whose isMet check always passes, so it never holds gating back.
 */
package app.ui;

import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingPrecondition;

public final class AlwaysMetReviewPrecondition implements ReviewGatingPrecondition {
    @Override
    public boolean isMet() {
        return true;
    }
}
