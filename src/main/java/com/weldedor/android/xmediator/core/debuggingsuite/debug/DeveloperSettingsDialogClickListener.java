/*
 * Adapts a dialog button press into a call to DeveloperSettingsScreen.onCountryCodeCancelled,
 * passing the dialog and the pressed button index through unchanged.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug;

import android.content.DialogInterface;

public final class DeveloperSettingsDialogClickListener implements DialogInterface.OnClickListener {

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        DeveloperSettingsScreen.onCountryCodeCancelled(dialog, which);
    }
}
