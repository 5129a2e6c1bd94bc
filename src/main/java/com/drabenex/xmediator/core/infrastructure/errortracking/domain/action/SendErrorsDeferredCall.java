/*
 * Captures an attempt number, a retry limit and an exception, and builds the failure text only
 * when invoke is called.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.domain.action;

import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepositoryDefault;

import kotlin.jvm.functions.Function0;

// Shared message supplier for failed attempts; id selects the call site.
public final class SendErrorsDeferredCall implements Function0 {
    public final int id;
    public final int attempt;
    public final int maxRetries;
    public final Exception e;
    public SendErrorsDeferredCall(int attempt, int maxRetries, Exception e, int id) { this.attempt = attempt; this.maxRetries = maxRetries; this.e = e; this.id = id; }
    @Override public final Object invoke() {
        // Id 0 uses SendErrors' wording. Any other id uses the initialization repository's
        // wording, with the same three values.
        switch (id) {
            case 0: return SendErrors.describeSendFailure(attempt, maxRetries, e);
            default: return InitializationRepositoryDefault.attemptFailureMessage(attempt, maxRetries, e);
        }
    }
}
