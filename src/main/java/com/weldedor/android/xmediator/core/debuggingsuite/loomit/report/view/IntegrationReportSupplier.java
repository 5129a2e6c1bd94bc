/*
 * Supplies a value on demand for a Kotlin Function0 by calling the static producer that matches
 * the type code fixed at construction.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.view;

public final class IntegrationReportSupplier implements kotlin.jvm.functions.Function0 {
    public final int type;

    public IntegrationReportSupplier(int i) {
        this.type = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Codes 0 and 1 each pick one integrations-section producer, and any other code falls
        // through to the default branch.
        switch (this.type) {
            case 0:
                return IntegrationReportActivity$addIntegrationsSection$1$1.logMessage();
            case 1:
                return IntegrationReportActivity$addIntegrationsSection$2$1.logMessage();
            default:
                return ((IntegrationReportActivity.Companion) null).creatingMessage();
        }
    }
}
