/*
 * Builds the failed-mappings-load log line only when invoke runs, appending the error's string
 * form, which is the text null for a null error.
 */
package com.drabenex.xmediator.core.infrastructure.repositories;

import kotlin.jvm.functions.Function0;

public final class FailedLoadLogMessage implements Function0<String> {
    public final Throwable $error;

    public FailedLoadLogMessage(Throwable th) {
        this.$error = th;
    }

    @Override
    public final String invoke() {
        return "Failed to load mediation names mappings: " + this.$error;
    }
}
