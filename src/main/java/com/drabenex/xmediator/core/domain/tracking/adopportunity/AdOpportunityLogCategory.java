package com.drabenex.xmediator.core.domain.tracking.adopportunity;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the log category label for ad-opportunity tracking, stored as a plain String.
 */
public final class AdOpportunityLogCategory {
    @NotNull
    public static final String category = Category.constructor_impl("AD-OPPORTUNITY");
}
