/*
 * Click listener that replaces one dialog with a follow-up dialog and wires the buttons it was
 * given. On click it dismisses dialog, shows nextDialog, and puts a PlaylistNameClickListener on
 * the positive button and a DismissAndCallbackListener on the negative one, both bound to
 * nextDialog and the shared Function2. The two modes differ only in the mode values they pass on.
 * Mode 0 gives the name listener 0 and the cancel listener 2, while any other mode gives them 1
 * and 0.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import kotlin.jvm.functions.Function2;

public final class DialogSetupListener implements View.OnClickListener {
    public final Activity activity;
    public final AlertDialog dialog;
    public final EditText input;
    public final int mode;
    public final AlertDialog nextDialog;
    public final AppCompatButton negativeButton;
    public final AppCompatButton positiveButton;
    public final Function2 callback;

    public DialogSetupListener(AlertDialog dialog, AlertDialog nextDialog, AppCompatButton positiveButton, AppCompatButton negativeButton, EditText input, Function2 callback, Activity activity, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.nextDialog = nextDialog;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.input = input;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                Dialog dialog = this.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Buttons are wired only when nextDialog exists, so with a null follow-up the
                // click just closes the first dialog.
                AlertDialog dialogB = this.nextDialog;
                if (dialogB != null) {
                    dialogB.show();
                    if (positiveButton != null) {
                        // Each click installs fresh listeners, replacing any set by an earlier
                        // click on this listener.
                        positiveButton.setOnClickListener(new PlaylistNameClickListener(dialogB, input, callback, activity, 0));
                    }
                    if (negativeButton != null) {
                        negativeButton.setOnClickListener(new DismissAndCallbackListener(dialogB, callback, 2));
                        break;
                    }
                }
                break;
            // Every mode other than 0 lands here, for example 1, 7 or a negative value.
            default:
                Dialog dialogF = this.dialog;
                if (dialogF != null) {
                    dialogF.dismiss();
                }
                AlertDialog dialogF2 = this.nextDialog;
                if (dialogF2 != null) {
                    dialogF2.show();
                    if (positiveButton != null) {
                        positiveButton.setOnClickListener(new PlaylistNameClickListener(dialogF2, input, callback, activity, 1));
                    }
                    if (negativeButton != null) {
                        negativeButton.setOnClickListener(new DismissAndCallbackListener(dialogF2, callback, 0));
                        break;
                    }
                }
                break;
        }
    }
}
