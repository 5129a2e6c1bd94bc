/*
 * Formats, on demand, the log text for a Fyber ad unit entering an error state. Selector 0 gives
 * only the error message. Any other value also appends, separated by slashes, the localized
 * message and the full stack trace.
 */
package com.drabenex.xmediator.mediation.fyber;

import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import java.util.Arrays;

import kotlin.jvm.functions.Function0;

public final class AdDisplayErrorMessage implements Function0 {
    /**
     * 0 selects the short message, and every other value selects the detailed one.
     */
    public final int kind;
    public final InneractiveUnitController.AdDisplayError error;

    public AdDisplayErrorMessage(InneractiveUnitController.AdDisplayError adDisplayError, int i) {
        this.kind = i;
        this.error = adDisplayError;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        StringBuilder stringBuilder;
        switch (i) {
            case 0:
                stringBuilder = new StringBuilder();
                stringBuilder.append("onAdEnteredErrorState: error ");
                // A null message is appended as "null".
                stringBuilder.append(this.error.getMessage());
                return stringBuilder.toString();
            default:
                stringBuilder = new StringBuilder();
                stringBuilder.append("onAdEnteredErrorState: error ");
                stringBuilder.append(this.error.getMessage());
                stringBuilder.append('/');
                // For a Throwable that does not override getLocalizedMessage(), this repeats the
                // getMessage() text.
                stringBuilder.append(this.error.getLocalizedMessage());
                stringBuilder.append('/');
                // Arrays.toString renders every stack frame comma-separated inside brackets, so
                // this line grows with the depth of the trace.
                stringBuilder.append(Arrays.toString(this.error.getStackTrace()));
                return stringBuilder.toString();
        }
    }
}
