/*
 * Sends clicks from the debugging suite main screen to the matching action on
 * DebuggingSuiteActivity, chosen by the type code fixed at construction. Most codes call a static
 * helper with the activity and the clicked view. One code calls an instance method instead. No
 * state is kept beyond the code and the activity.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.main.view;

import android.view.View;

public final class DebuggingSuiteClickListener implements View.OnClickListener {
    public final int type;
    public final DebuggingSuiteActivity activity;

    public DebuggingSuiteClickListener(DebuggingSuiteActivity debuggingSuiteActivity, int i) {
        this.type = i;
        this.activity = debuggingSuiteActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Code 0 opens testing tools, 1 closes the activity, 2 to 4 open app info, the integration
        // report and in-app testing, and 6 and 7 open the event viewer and privacy settings.
        switch (this.type) {
            case 0:
                DebuggingSuiteActivity$observeViewModel$2$1.openTestingTools(this.activity, view);
                return;
            case 1:
                DebuggingSuiteActivity.closeActivity(this.activity, view);
                return;
            case 2:
                DebuggingSuiteActivity.openAppInfo(this.activity, view);
                return;
            case 3:
                DebuggingSuiteActivity.openIntegrationReport(this.activity, view);
                return;
            case 4:
                DebuggingSuiteActivity.openInAppTesting(this.activity, view);
                return;
            // This branch alone does not pass the clicked view. It calls the activity's own
            // showStopTestDialog.
            case 5:
                this.activity.showStopTestDialog();
                return;
            case 6:
                DebuggingSuiteActivity.openEventViewer(this.activity, view);
                return;
            case 7:
                DebuggingSuiteActivity.openPrivacySettings(this.activity, view);
                return;
            // Code 8, and any other unlisted code, opens developer settings.
            default:
                DebuggingSuiteActivity.openDeveloperSettings(this.activity, view);
                return;
        }
    }
}
