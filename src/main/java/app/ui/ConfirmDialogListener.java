/*
 * Click listener that closes an AlertDialog and then reports a boolean to a Function1. Modes 0 and
 * 1 report false, and any other mode reports true.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ConfirmDialogListener implements View.OnClickListener {
    public final Function1 callback;
    public final AlertDialog dialog;
    public final int mode;

    public ConfirmDialogListener(AlertDialog dialog, Function1 callback, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                Dialog dialog = this.dialog;
                // With a null dialog this branch does nothing at all, so the callback is not
                // invoked either.
                if (dialog != null) {
                    dialog.dismiss();
                    callback.invoke(false);
                }
                break;
            case 1:
                Dialog dialogB = this.dialog;
                if (dialogB != null) {
                    dialogB.dismiss();
                    callback.invoke(false);
                }
                break;
            // Only this branch reports true; for example, mode 2 dismisses the dialog and then
            // invokes the callback with true.
            default:
                Dialog dialogF = this.dialog;
                if (dialogF != null) {
                    dialogF.dismiss();
                    callback.invoke(true);
                }
                break;
        }
    }
}
