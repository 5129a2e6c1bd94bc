/*
 * Builds, on demand, the log text for a Chartboost cache failure. The error and a selector are
 * captured at construction, and nothing is formatted until invoke() runs, so a Function0 that is
 * never evaluated costs no string building. Every selector value yields the same text: the error
 * code's enum name, followed by the message of the attached exception.
 */
package com.drabenex.xmediator.mediation.chartboost;

import com.chartboost.sdk.events.CacheError;

import kotlin.jvm.functions.Function0;

public final class CacheErrorMessage implements Function0 {
    /**
     * Picks a branch in invoke(). Cases 0 and 1 and the default for every other value all build
     * identical text, so any int gives the same result.
     */
    public final int kind;
    public final CacheError error;

    public CacheErrorMessage(CacheError cacheError, int i) {
        this.kind = i;
        this.error = cacheError;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("onFailedToLoad: with code ");
                // getCode() must return a non-null code, because name() is called on it directly.
                stringBuilder.append(this.error.getCode().name());
                stringBuilder.append(" -> ");
                Throwable exception = this.error.getException();
                // An error without an exception appends a null String, which StringBuilder writes
                // as "null". A code named X with no exception therefore gives "onFailedToLoad:
                // with code X -> null".
                stringBuilder.append(exception != null ? exception.getMessage() : null);
                return stringBuilder.toString();
            case 1:
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("onFailedToLoad: with code ");
                stringBuilder2.append(this.error.getCode().name());
                stringBuilder2.append(" -> ");
                Throwable exception2 = this.error.getException();
                stringBuilder2.append(exception2 != null ? exception2.getMessage() : null);
                return stringBuilder2.toString();
            default:
                StringBuilder stringBuilder3 = new StringBuilder();
                stringBuilder3.append("onFailedToLoad: with code ");
                stringBuilder3.append(this.error.getCode().name());
                stringBuilder3.append(" -> ");
                Throwable exception3 = this.error.getException();
                stringBuilder3.append(exception3 != null ? exception3.getMessage() : null);
                return stringBuilder3.toString();
        }
    }
}
