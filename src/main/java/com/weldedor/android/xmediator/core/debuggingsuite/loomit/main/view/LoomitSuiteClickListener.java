/*
 * Sends clicks from the suite's menu entries to LoomitDebuggingSuiteActivity, where the kind code
 * picks which open handler receives the stored activity and the clicked view. Each menu entry
 * therefore needs only a new instance, not a listener class of its own.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view;

import android.view.View;

public final class LoomitSuiteClickListener implements View.OnClickListener {
    public final int kind;
    public final LoomitDebuggingSuiteActivity activity;

    public LoomitSuiteClickListener(LoomitDebuggingSuiteActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kinds 0 to 6 each name a section, and 7 or any unlisted value runs openTestModeConfig,
        // so a mistyped kind runs that handler instead of failing.
        switch (this.kind) {
            case 0:
                LoomitDebuggingSuiteActivity.openDeveloperSettings(this.activity, view);
                return;
            case 1:
                LoomitDebuggingSuiteActivity.openAppInfo(this.activity, view);
                return;
            case 2:
                LoomitDebuggingSuiteActivity.openIntegrationReport(this.activity, view);
                return;
            case 3:
                LoomitDebuggingSuiteActivity.openABTesting(this.activity, view);
                return;
            case 4:
                LoomitDebuggingSuiteActivity.openEventViewer(this.activity, view);
                return;
            case 5:
                LoomitDebuggingSuiteActivity.openPrivacySettings(this.activity, view);
                return;
            case 6:
                LoomitDebuggingSuiteActivity.openAdQuality(this.activity, view);
                return;
            default:
                LoomitDebuggingSuiteActivity.openTestModeConfig(this.activity, view);
                return;
        }
    }
}
