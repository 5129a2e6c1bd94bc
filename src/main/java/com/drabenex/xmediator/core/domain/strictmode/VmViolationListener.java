/*
 * Receives each StrictMode VM-policy violation and passes it straight to
 * StrictModePolicies.handleVmViolation.
 */
package com.drabenex.xmediator.core.domain.strictmode;

import android.os.StrictMode;
import android.os.strictmode.Violation;

public final class VmViolationListener implements StrictMode.OnVmViolationListener {
    @Override
    public final void onVmViolation(Violation violation) {
        StrictModePolicies.handleVmViolation(violation);
    }
}
