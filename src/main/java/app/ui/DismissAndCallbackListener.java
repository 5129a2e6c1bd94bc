/*
 * Click listener that closes its dialog and then reports false with an empty string to a
 * Function2, whatever the mode.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import kotlin.jvm.functions.Function2;

public final class DismissAndCallbackListener implements View.OnClickListener {
    public final Function2 callback;
    public final AlertDialog dialog;
    public final int mode;

    public DismissAndCallbackListener(AlertDialog dialog, Function2 callback, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            // Mode 0 and every mode except 1 call dismiss directly, so they need a non-null
            // dialog. Mode 1 tolerates a null dialog and still invokes the callback.
            case 0:
                dialog.dismiss();
                callback.invoke(false, "");
                break;
            case 1:
                Dialog dialogB = (Dialog) dialog;
                if (dialogB != null) {
                    dialogB.dismiss();
                }
                callback.invoke(false, "");
                break;
            default:
                dialog.dismiss();
                callback.invoke(false, "");
                break;
        }
    }
}
