/*
 * Declares a single predicate that decides whether a given string key is accepted.
 */
package com.drabenex.xmediator.core.domain.adprovider;

import org.jetbrains.annotations.NotNull;

public interface AdProviderFilter {
    boolean accepts(@NotNull String key);
}
