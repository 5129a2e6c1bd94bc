/*
 * Holds only the tag string "API-PACING", exposed as the constant TAG.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class ApiPacingLogCategory {

    @NotNull
    public static final String TAG = "API-PACING";
}
