/*
 * Updates a CountdownDialog on each countdown tick: the number shown, whether its countdown view
 * is enabled, and whether skipping is disabled.
 */
package com.tappx.ads;

public final class SkipCountdownListener implements CountdownTimer.CountdownListener {

    public final CountdownDialog skipDialog;

    public SkipCountdownListener(CountdownDialog skipDialog) {
        this.skipDialog = skipDialog;
    }

    @Override
    public final void onCountdownTick(int remainingSeconds) {
        // Example: at 3 with skip allowed, skip is not disabled, the view shows "3" and is
        // disabled. At 0 or below, skip is disabled, the text is cleared and the view is enabled.
        boolean finished = remainingSeconds <= 0;
        CountdownDialog.setSkipDisabled(skipDialog, finished || !CountdownDialog.isSkipAllowed(skipDialog));
        final String count = finished ? null : String.valueOf(remainingSeconds);
        CountdownDialog.getCountdownView(skipDialog).setText(count);
        CountdownDialog.getCountdownView(skipDialog).setEnabled(finished);
    }
}
