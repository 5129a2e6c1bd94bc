/*
 * Dialog button handler that passes true to a MainFragmentAction in mode 0 and false in any other
 * mode, then cancels the dialog.
 */
package app.ui;

import android.content.DialogInterface;

import app.main.callbacks.MainFragmentAction;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final MainFragmentAction callback;
    public final int mode;

    public DialogButtonListener(MainFragmentAction callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                // The callback runs before cancel, so the dialog has not yet been cancelled when
                // the callback sees it.
                callback.invoke(true);
                dialogInterface.cancel();
                break;
            default:
                callback.invoke(false);
                dialogInterface.cancel();
                break;
        }
    }
}
