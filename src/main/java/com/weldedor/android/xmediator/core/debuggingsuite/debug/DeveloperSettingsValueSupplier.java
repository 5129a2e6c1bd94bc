/*
 * Carries one Serializable payload whose runtime type must match the kind: a String for kind 0, a
 * Boolean for kind 1 and a Throwable for anything else.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

public final class DeveloperSettingsValueSupplier implements Function0 {
    public final int kind;
    public final Serializable value;

    public DeveloperSettingsValueSupplier(Serializable value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The cast happens only inside invoke, so a wrong payload type gets through construction
        // and fails with ClassCastException on the first call, for instance kind 1 holding a
        // String.
        switch (this.kind) {
            case 0:
                return DeveloperSettingsHelper$setFakeCountryCode$1$1.fakeCountryCodeSetMessage((String) this.value);
            case 1:
                return DeveloperSettingsHelper$setOverrideTestMode$1$1.overrideTestDeviceMessage((Boolean) this.value);
            default:
                return DeveloperSettingsScreen.dumpJniErrorMessage((Throwable) this.value);
        }
    }
}
