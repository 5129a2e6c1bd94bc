/*
 * Maps a kind code to one of nine parameterless message builders on DeveloperSettingsHelper and
 * its nested helpers, and invoke returns the object that builder makes. The final kind field is
 * the only state held.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug;

import kotlin.jvm.functions.Function0;

public final class DeveloperSettingsSupplier implements Function0 {
    public final int kind;

    public DeveloperSettingsSupplier(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0 to 7 name specific messages, and 8 or any value outside 0 to 7 falls through to
        // adInspectorFallbackMessage.
        switch (this.kind) {
            case 0:
                return DeveloperSettingsHelper$clearTestLoadParams$2$1.clearedParamsMessage();
            case 1:
                return DeveloperSettingsHelper$saveTestLoadParams$14$1.persistedParamsMessage();
            case 2:
                return DeveloperSettingsHelper.adInspectorClosedMessage();
            case 3:
                return DeveloperSettingsHelper.appHarbrNullSdkMessage();
            case 4:
                return DeveloperSettingsHelper.testModeInitializedMessage();
            case 5:
                return DeveloperSettingsHelper.testModeParamsInitializedMessage();
            case 6:
                return DeveloperSettingsHelper.savingTestLoadParamsMessage();
            case 7:
                return DeveloperSettingsHelper.clearingTestLoadParamsMessage();
            default:
                return DeveloperSettingsHelper.adInspectorFallbackMessage();
        }
    }
}
