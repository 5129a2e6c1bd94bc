package com.drabenex.xmediator.core.domain.waterfall.actions;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class WaterfallLogging {
    /**
     * Built once, when the class is initialized, and shared by waterfall logging.
     */
    @NotNull
    public static final String tag = Category.constructor_impl("WATERFALL");
}
