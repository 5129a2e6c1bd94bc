/*
 * Builds a message for a stored NullPointerException only when invoked. A messageType of 0 yields
 * the message with its stack, and any other value yields the plain message, both from
 * HelperMethodsKt.
 */
package com.drabenex.xmediator.core.utils;

import kotlin.jvm.functions.Function0;

public final class NullPointerExceptionSupplier implements Function0 {
    public final int messageType;
    public final NullPointerException exception;

    public NullPointerExceptionSupplier(NullPointerException nullPointerException, int messageType) {
        this.messageType = messageType;
        this.exception = nullPointerException;
    }

    @Override
    public final Object invoke() {
        switch (this.messageType) {
            case 0:
                return HelperMethodsKt.nullPointerMessageWithStack(this.exception);
            default:
                return HelperMethodsKt.nullPointerMessage(this.exception);
        }
    }
}
