/*
 * Deferred text builder for a StrictMode violation. Each invoke() calls a StrictModePolicies
 * method on the stored violation and returns its result.
 */
package com.drabenex.xmediator.core.domain.strictmode;

import android.os.strictmode.Violation;

import kotlin.jvm.functions.Function0;

public final class ViolationAction implements Function0 {
    public final int kind;
    public final Violation violation;

    public ViolationAction(Violation violation, int kind) {
        this.kind = kind;
        this.violation = violation;
    }

    @Override
    public final Object invoke() {
        // kind 0 yields violationMessage. Every other kind value falls to the default and yields
        // violationDetails.
        switch (this.kind) {
            case 0:
                return StrictModePolicies.violationMessage(this.violation);
            default:
                return StrictModePolicies.violationDetails(this.violation);
        }
    }
}
