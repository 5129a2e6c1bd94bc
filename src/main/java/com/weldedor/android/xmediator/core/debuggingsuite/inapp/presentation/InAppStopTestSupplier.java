/*
 * Parameterless supplier that returns the stop-test log entry made by
 * InAppNetworkTestingViewModel$stopTest$1.stoppedTestLog.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation;

import kotlin.jvm.functions.Function0;

public final class InAppStopTestSupplier implements Function0 {

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return InAppNetworkTestingViewModel$stopTest$1.stoppedTestLog();
    }
}
