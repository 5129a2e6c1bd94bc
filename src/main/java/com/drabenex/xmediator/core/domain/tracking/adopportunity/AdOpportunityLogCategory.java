/*
 * Holds one public constant category string, so callers can share it instead of repeating the
 * literal.
 */
package com.drabenex.xmediator.core.domain.tracking.adopportunity;


import org.jetbrains.annotations.NotNull;

public final class AdOpportunityLogCategory {
    @NotNull
    public static final String category = "AD-OPPORTUNITY";
}
