package com.drabenex.xmediator.core.domain.tracking.adopportunity;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the log category label for the loaded ad objects registry.
 */
public final class AdObjectsRegistryLogCategory {
    @NotNull
    public static final String category = Category.constructor_impl("AD-OBJECTS-REGISTRY");
}
