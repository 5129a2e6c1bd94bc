/*
 * Builds a log message from the outcome of resolving an ad request, held as an Either, only when
 * invoke is called.
 */
package com.drabenex.xmediator.core.domain.initialization;

import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;

import kotlin.jvm.functions.Function0;

// Shared body for several lambdas over a resolve result; kind picks the one to run.
public final class AdLoadErrorMessageSupplier implements Function0 {
    public final int kind;
    public final Either result;

    public AdLoadErrorMessageSupplier(Either result, int kind) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public final Object invoke() {
        // Kind 0 leaves formatting to AdRequestResolver; kind 1 and every other kind put fixed
        // text in front of the AdapterLoadError message. These kinds need result to be an
        // Either.Error holding an AdapterLoadError, or the casts throw ClassCastException.
        switch (kind) {
            case 0:
                return AdRequestResolver.resultMessage(result);
            case 1:
                return "Failed to resolve ad request: "
                        + ((AdapterLoadError) ((Either.Error) result).getError()).getMessage();
            default:
                return "Failed to resolve ad request: "
                        + ((AdapterLoadError) ((Either.Error) result).getError()).getMessage();
        }
    }
}
