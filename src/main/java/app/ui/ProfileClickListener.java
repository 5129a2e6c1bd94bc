/*
 * Click listener that sends a fixed float to a PlayerCallback and then closes the dialog, if there
 * is one.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import app.player.PlayerCallback;

public final class ProfileClickListener implements View.OnClickListener {
    public final PlayerCallback callback;
    public final float value;
    public final AlertDialog dialog;

    public ProfileClickListener(PlayerCallback callback, float value, AlertDialog dialog) {
        this.callback = callback;
        this.value = value;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The float is boxed so it can be passed as an object argument. With a null dialog, only
        // the callback runs.
        Float playbackSpeed = value;
        callback.invoke(playbackSpeed);
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
