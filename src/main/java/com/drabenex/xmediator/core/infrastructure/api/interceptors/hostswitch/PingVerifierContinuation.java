/*
 * Stores the value passed to invokeSuspend in result, sets the top bit of label, and calls
 * PingVerifier.pingHost again with null first and itself as the last argument.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@qi.e_2(c = "com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.PingVerifierDefault", f = "PingVerifierDefault.kt", l = {10}, m = "ping")
public final class PingVerifierContinuation extends qi.c {

    public Object result;

    public int label;

    public final PingVerifier verifier;

    public PingVerifierContinuation(PingVerifier pingVerifier, qi.c continuation) {
        super(continuation);
        this.verifier = pingVerifier;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The OR keeps the lower bits: a label of 1 becomes 1 | Integer.MIN_VALUE, which is
        // -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.verifier.pingHost(null, this);
    }
}
