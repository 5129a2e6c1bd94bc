/*
 * Stores an IOException and a response so that a message about them is built only when invoke
 * runs. Index 0 calls NetworkHostStatusServiceDefault.hostProblemMessage and any other index calls
 * CheckMainIfRequiredCoroutine.pingErrorMessage, both with the exception first.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch;

import java.io.IOException;

import kotlin.jvm.functions.Function0;

import okhttp3.r0_2;

public final class RetryExceptionProvider implements Function0 {

    public final int index;

    public final IOException exception;

    public final r0_2 response;

    /**
     * Nothing here checks the arguments, so a null exception or response reaches the target method
     * unchanged.
     */
    public RetryExceptionProvider(IOException iOException, r0_2 response, int index) {
        this.index = index;
        this.exception = iOException;
        this.response = response;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return NetworkHostStatusServiceDefault.hostProblemMessage(this.exception, this.response);
            default:
                return NetworkHostStatusServiceDefault.CheckMainIfRequiredCoroutine.pingErrorMessage(this.exception, this.response);
        }
    }
}
