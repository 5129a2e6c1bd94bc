/*
 * Sends clicks on the privacy settings screen to one of three PrivacySettingsActivity actions,
 * chosen by the type code fixed at construction. Each action gets the activity and the clicked
 * view.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.view;

import android.view.View;

public final class PrivacySettingsClickListener implements View.OnClickListener {
    public final int type;
    public final PrivacySettingsActivity activity;

    public PrivacySettingsClickListener(PrivacySettingsActivity privacySettingsActivity, int i) {
        this.type = i;
        this.activity = privacySettingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Code 0 opens the vendors list and code 1 copies the TC string. Any other code copies the
        // AC string.
        switch (this.type) {
            case 0:
                PrivacySettingsActivity$observeNetworksConsent$1$1.openVendorsList(this.activity, view);
                return;
            case 1:
                PrivacySettingsActivity.copyTcStringToClipboard(this.activity, view);
                return;
            default:
                PrivacySettingsActivity.copyAcStringToClipboard(this.activity, view);
                return;
        }
    }
}
