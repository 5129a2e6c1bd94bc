/*
 * Gathers four actions that each need an Activity into one Function0, where the kind code fixed at
 * construction picks which DeveloperSettingsScreen handler gets the stored activity, and invoke
 * returns that handler's result.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

public final class DeveloperSettingsActivitySupplier implements Function0 {
    public final int kind;
    public final Activity activity;

    public DeveloperSettingsActivitySupplier(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0, 1 and 2 map to named handlers, and any other value, such as 3 or -1, falls to
        // onFairbidTestSuiteClicked.
        switch (this.kind) {
            case 0:
                return DeveloperSettingsScreen.onYandexDebugPanelClicked(this.activity);
            case 1:
                return DeveloperSettingsScreen.onShowInterstitialClicked(this.activity);
            case 2:
                return DeveloperSettingsScreen.onShowRewardedClicked(this.activity);
            default:
                return DeveloperSettingsScreen.onFairbidTestSuiteClicked(this.activity);
        }
    }
}
