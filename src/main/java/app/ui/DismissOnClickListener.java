/*
 * Click listener whose only job is to dismiss an AlertDialog; the mode chooses how defensively it
 * does so.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import app.dispatch.ConstantSupplier;
import kotlin.Unit;

public final class DismissOnClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final int mode;

    public DismissOnClickListener(AlertDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    /**
     * The supplier argument is ignored; this constructor fixes mode to 6, which takes the default
     * branch.
     */
    public DismissOnClickListener(AlertDialog dialog, ConstantSupplier supplier) {
        this.mode = 6;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            // Modes 0, 2, 4 and 5 skip a null dialog. The casts to Dialog in modes 2 and 5 change
            // nothing, since an AlertDialog is a Dialog.
            case 0:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case 1:
                // Mode 1 dismisses only a dialog that is still showing, and mode 3 dismisses
                // unconditionally; both need a non-null dialog.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case 2:
                Dialog dialogB = (Dialog) dialog;
                if (dialogB != null) {
                    dialogB.dismiss();
                }
                break;
            case 3:
                dialog.dismiss();
                break;
            case 4:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case 5:
                Dialog dialogF = (Dialog) dialog;
                if (dialogF != null) {
                    dialogF.dismiss();
                }
                break;
            // Mode 6 and any unlisted value land here and behave like mode 0.
            default:
                Dialog dialogE = dialog;
                if (dialogE != null) {
                    dialogE.dismiss();
                    Unit unit = Unit.INSTANCE;
                }
                break;
        }
    }
}
