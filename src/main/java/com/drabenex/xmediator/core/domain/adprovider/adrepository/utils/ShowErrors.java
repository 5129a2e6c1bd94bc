/*
 * Holds ready-made show-failure values, one shared instance per failure kind, for code that
 * reports why an ad could not be shown.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.utils;

import com.drabenex.xmediator.core.api.entities.ShowError;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError;

import org.jetbrains.annotations.NotNull;

public final class ShowErrors {

    /**
     * Uses the same code and message as cacheEmptyError, so a change to one should be made to
     * both.
     */
    @NotNull
    public static final AdapterShowError.ShowFailed adapterCacheEmptyError = new AdapterShowError.ShowFailed(
        100300, "CACHE_EMPTY"
    );
    @NotNull
    public static final ShowError.ShowFailed cacheEmptyError = new ShowError.ShowFailed(
        100300, "CACHE_EMPTY"
    );
    @NotNull
    public static final ShowError.ShowFailed showTimeoutError = new ShowError.ShowFailed(
        100400, "SHOW_TIMEOUT"
    );

}
