/*
 * Function0 that yields a prefixed text for a caught Throwable, built only when invoke runs.
 */
package com.drabenex.xmediator.core.domain.native_;

import kotlin.jvm.functions.Function0;

public final class NativeExceptionMessage implements Function0<String> {
    public final Throwable cause;

    public NativeExceptionMessage(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public final String invoke() {
        // Concatenation uses the cause's toString, so a null cause yields the word null.
        return "Native exception caught: " + this.cause;
    }
}
