/*
 * Keeps a response object and an index. When invoke runs, it returns
 * CheckMainIfRequiredCoroutine.successMessage(response) for index 0 or failureMessage(response)
 * for any other index.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch;

import kotlin.jvm.functions.Function0;

import okhttp3.r0_2;

public final class ResponseProvider implements Function0 {

    public final int index;

    public final r0_2 response;

    /**
     * Arguments come in the order response then index, and the index cannot change after
     * construction.
     */
    public ResponseProvider(r0_2 response, int index) {
        this.index = index;
        this.response = response;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return NetworkHostStatusServiceDefault.CheckMainIfRequiredCoroutine.successMessage(this.response);
            default:
                return NetworkHostStatusServiceDefault.CheckMainIfRequiredCoroutine.failureMessage(this.response);
        }
    }
}
