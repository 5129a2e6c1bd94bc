/*
 * Dialog click handler whose code picks the response. Code 0 opens this app's details page in
 * system settings and closes the permissions activity, and any other code asks the activity to
 * request permissions again. The index of the clicked button is not used.
 */
package app.permissions;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import musicplayer.hdvideoplayer.backgroundmusic.utils.permissionhandling.PermissionsActivity;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final PermissionsActivity activity;

    public PermissionDialogClickListener(PermissionsActivity permissionsActivity, int i) {
        this.action = i;
        this.activity = permissionsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                PermissionsActivity permissionsActivity = this.activity;
                // A package URI naming this app makes the settings screen open on this app's
                // entry.
                Uri fromParts = Uri.fromParts("package", permissionsActivity.getPackageName(), null);
                permissionsActivity.getClass();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(fromParts);
                permissionsActivity.startActivityForResult(intent, 6739);
                // The activity is finished straight after the settings screen is launched.
                permissionsActivity.finish();
                return;
            default:
                this.activity.retryPermissionRequest();
                return;
        }
    }
}
