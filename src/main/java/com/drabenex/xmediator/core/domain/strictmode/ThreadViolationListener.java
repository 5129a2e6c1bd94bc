/*
 * Receives each StrictMode thread-policy violation and hands it unchanged to
 * StrictModePolicies.handleThreadViolation.
 */
package com.drabenex.xmediator.core.domain.strictmode;

import android.os.StrictMode;
import android.os.strictmode.Violation;

public final class ThreadViolationListener implements StrictMode.OnThreadViolationListener {
    @Override
    public final void onThreadViolation(Violation violation) {
        StrictModePolicies.handleThreadViolation(violation);
    }
}
