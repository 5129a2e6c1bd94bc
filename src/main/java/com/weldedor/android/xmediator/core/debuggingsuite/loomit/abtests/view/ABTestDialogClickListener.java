/*
 * Pairs a Function0 action with a dialog button press, then sends the dialog, the button index and
 * that action to a negative or positive handler on ABTestDialogHelper, or to yads.o90 for other
 * kinds.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

import yads.o90;

public final class ABTestDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Function0 action;

    public ABTestDialogClickListener(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // Kind 2 and any value other than 0 or 1 take the o90 branch.
        switch (this.kind) {
            case 0:
                ABTestDialogHelper.invokeOnNegative(this.action, dialog, which);
                return;
            case 1:
                ABTestDialogHelper.invokeOnPositive(this.action, dialog, which);
                return;
            default:
                o90.a(this.action, dialog, which);
                return;
        }
    }
}
