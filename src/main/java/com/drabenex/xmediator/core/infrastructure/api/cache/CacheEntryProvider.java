/*
 * Holds a Long and a String until invoke runs, then passes both to one of two static message
 * methods: index 0 calls WaterfallCacheRepository.ttlSavingMessage, and any other index calls
 * PacingInterceptor.pacingHeadersMessage.
 */
package com.drabenex.xmediator.core.infrastructure.api.cache;

import com.drabenex.xmediator.core.infrastructure.api.interceptors.PacingInterceptor;

import kotlin.jvm.functions.Function0;

public final class CacheEntryProvider implements Function0 {

    public final int index;

    public final Long longArgument;

    public final String stringArgument;

    /**
     * The constructor takes the string before the long, but both target methods take the long
     * first, so keep that order in mind when adding a case.
     */
    public CacheEntryProvider(int index, String stringArgument, Long longArgument) {
        this.index = index;
        this.longArgument = longArgument;
        this.stringArgument = stringArgument;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return WaterfallCacheRepository.ttlSavingMessage(this.longArgument, this.stringArgument);
            default:
                return PacingInterceptor.pacingHeadersMessage(this.longArgument, this.stringArgument);
        }
    }
}
