/*
 * Holds a caught Exception and builds an error message for one of the debug tools, chosen by the
 * kind code, only when invoke is called.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug;

import kotlin.jvm.functions.Function0;

public final class ErrorReportSupplier implements Function0 {
    public final int kind;
    public final Exception error;

    public ErrorReportSupplier(Exception error, int kind) {
        this.kind = kind;
        this.error = error;
    }

    @Override
    public final Object invoke() {
        // Each kind passes the same stored exception, so kind 2 yields
        // fairbidTestSuiteErrorMessage(error), while kind 6 and any unlisted value land on
        // adInspectorFallbackErrorMessage.
        switch (kind) {
            case 0:
                return DeveloperSettingsHelper.levelPlayTestSuiteErrorMessage(error);
            case 1:
                return DeveloperSettingsHelper.maxCreativeDebuggerErrorMessage(error);
            case 2:
                return DeveloperSettingsHelper.fairbidTestSuiteErrorMessage(error);
            case 3:
                return DeveloperSettingsHelper.adInspectorErrorMessage(error);
            case 4:
                return DeveloperSettingsHelper.maxMediationDebuggerErrorMessage(error);
            case 5:
                return DeveloperSettingsHelper.appHarbrDashboardErrorMessage(error);
            default:
                return DeveloperSettingsHelper.adInspectorFallbackErrorMessage(error);
        }
    }
}
