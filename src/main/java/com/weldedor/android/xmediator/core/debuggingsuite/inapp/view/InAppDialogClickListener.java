/*
 * One DialogInterface.OnClickListener class serves dialogs across several screens. The kind code
 * given at construction decides whether a button press goes on to a screen helper, goes to methods
 * on yads.o90, or just cancels the dialog.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.view;

import android.content.DialogInterface;

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view.ABTestDialogHelper;
import com.weldedor.android.xmediator.core.debuggingsuite.main.view.DebuggingSuiteActivity;

import yads.o90;

public final class InAppDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public InAppDialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // Kinds 0 to 4 pass the dialog and button index on to named handlers in the in-app
        // testing, A/B test and main suite screens.
        switch (this.kind) {
            case 0:
                InAppNetworkTestingActivity.ignoreStartDialogButton(dialog, which);
                return;
            case 1:
                InAppNetworkTestingActivity.ignoreStopDialogButton(dialog, which);
                return;
            case 2:
                ABTestDialogHelper.onDialogCancel(dialog, which);
                return;
            case 3:
                ABTestDialogHelper.onDialogDismiss(dialog, which);
                return;
            case 4:
                DebuggingSuiteActivity.ignoreDialogButton(dialog, which);
                return;
            case 5:
                // Kinds 5 through 9 behave the same way, cancelling the dialog whichever button
                // was pressed, so kind 7 only calls dialog.cancel().
                dialog.cancel();
                return;
            case 6:
                dialog.cancel();
                return;
            case 7:
                dialog.cancel();
                return;
            case 8:
                dialog.cancel();
                return;
            case 9:
                dialog.cancel();
                return;
            case 10:
                o90.b(dialog, which);
                return;
            // Kind 11 and any other unlisted value, negatives included, reach this branch.
            default:
                o90.a(dialog, which);
                return;
        }
    }
}
