/*
 * Dismiss listener that notifies a Function1 when a dialog closes.
 */
package app.ui;

import android.content.DialogInterface;


import kotlin.jvm.functions.Function1;

public final class DismissCallbackListener implements DialogInterface.OnDismissListener {
    public final Function1 callback;
    public final int mode;

    public DismissCallbackListener(Function1 callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Mode 0 reports 0 on dismiss. Any other mode reports the dismissed dialog.
        switch (mode) {
            case 0:
                // The 0 is passed boxed as an Integer, so the Function1 must accept an Integer in
                // this mode.
                callback.invoke(0);
                break;
            default:
                callback.invoke(dialogInterface);
                break;
        }
    }
}
