/*
 * Turns one DeveloperSettingsScreen plus a kind code into a Function0, so each action on that
 * screen can be given as a callback without a class of its own. Invoking it passes the stored
 * screen to the matching static handler on DeveloperSettingsScreen and returns that handler's
 * result.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug;

import kotlin.jvm.functions.Function0;

public final class DeveloperSettingsScreenSupplier implements Function0 {
    public final int kind;
    public final DeveloperSettingsScreen screen;

    public DeveloperSettingsScreenSupplier(DeveloperSettingsScreen screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0 through 9 select named handlers, and any other value, for example 10 or -1, runs
        // onLevelPlayTestSuiteClicked, so a new kind must get its own case before the default.
        switch (this.kind) {
            case 0:
                return DeveloperSettingsScreen.onAdInspectorClicked(this.screen);
            case 1:
                return DeveloperSettingsScreen.onCopyGoogleAppIdClicked(this.screen);
            case 2:
                return DeveloperSettingsScreen.onDumpJniClicked(this.screen);
            case 3:
                return DeveloperSettingsScreen.onClearCookiesClicked(this.screen);
            case 4:
                return DeveloperSettingsScreen.removeFromParent(this.screen);
            case 5:
                return DeveloperSettingsScreen.onSetCountryCodeClicked(this.screen);
            case 6:
                return DeveloperSettingsScreen.onInterstitialReadyClicked(this.screen);
            case 7:
                return DeveloperSettingsScreen.onRewardedReadyClicked(this.screen);
            case 8:
                return DeveloperSettingsScreen.onMediationDebuggerClicked(this.screen);
            case 9:
                return DeveloperSettingsScreen.onCreativeDebuggerClicked(this.screen);
            default:
                return DeveloperSettingsScreen.onLevelPlayTestSuiteClicked(this.screen);
        }
    }
}
