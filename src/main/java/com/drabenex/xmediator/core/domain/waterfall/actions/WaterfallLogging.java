/*
 * Holds the log tag shared by waterfall code.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;


import org.jetbrains.annotations.NotNull;

public final class WaterfallLogging {
    @NotNull
    public static final String tag = "WATERFALL";
}
