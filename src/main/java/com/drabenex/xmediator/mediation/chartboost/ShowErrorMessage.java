/*
 * Builds, on demand, the log text for a Chartboost show failure. It captures the error and a
 * selector and formats nothing until invoke() runs. Every selector value produces the same text,
 * made of the error code's enum name and the message of the attached exception, if there is one.
 */
package com.drabenex.xmediator.mediation.chartboost;

import com.chartboost.sdk.events.ShowError;

import kotlin.jvm.functions.Function0;

public final class ShowErrorMessage implements Function0 {
    /**
     * Selects a branch in invoke(). Cases 0 and 1 and the default all build identical text, so the
     * value never changes the output.
     */
    public final int kind;
    public final ShowError error;

    public ShowErrorMessage(ShowError showError, int i) {
        this.kind = i;
        this.error = showError;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("onFailedToShow: with code ");
                // getCode() must be non-null here, because name() is dereferenced without a check.
                stringBuilder.append(this.error.getCode().name());
                stringBuilder.append(" -> ");
                Throwable exception = this.error.getException();
                // A missing exception appends a null String, which is written as "null". A code
                // named X with no exception thus yields "onFailedToShow: with code X -> null".
                stringBuilder.append(exception != null ? exception.getMessage() : null);
                return stringBuilder.toString();
            case 1:
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("onFailedToShow: with code ");
                stringBuilder2.append(this.error.getCode().name());
                stringBuilder2.append(" -> ");
                Throwable exception2 = this.error.getException();
                stringBuilder2.append(exception2 != null ? exception2.getMessage() : null);
                return stringBuilder2.toString();
            default:
                StringBuilder stringBuilder3 = new StringBuilder();
                stringBuilder3.append("onFailedToShow: with code ");
                stringBuilder3.append(this.error.getCode().name());
                stringBuilder3.append(" -> ");
                Throwable exception3 = this.error.getException();
                stringBuilder3.append(exception3 != null ? exception3.getMessage() : null);
                return stringBuilder3.toString();
        }
    }
}
