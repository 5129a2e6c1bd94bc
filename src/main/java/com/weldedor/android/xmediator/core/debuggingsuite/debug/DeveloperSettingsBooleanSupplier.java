/*
 * Wraps one boolean and a kind code in a Function0 that, when invoked, passes the boolean to one
 * of three message builders and returns what that builder makes.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug;

import kotlin.jvm.functions.Function0;

public final class DeveloperSettingsBooleanSupplier implements Function0 {
    public final int kind;
    public final boolean flag;

    public DeveloperSettingsBooleanSupplier(boolean flag, int kind) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 goes to the test-mode saved message and kind 1 to the rewarded message, while
        // every other value, such as 2, picks interstitialReadyMessage.
        switch (this.kind) {
            case 0:
                return DeveloperSettingsHelper$setTestModeEnabled$1$1.testModeEnabledSavedMessage(this.flag);
            case 1:
                return DeveloperSettingsScreen.rewardedReadyMessage(this.flag);
            default:
                return DeveloperSettingsScreen.interstitialReadyMessage(this.flag);
        }
    }
}
