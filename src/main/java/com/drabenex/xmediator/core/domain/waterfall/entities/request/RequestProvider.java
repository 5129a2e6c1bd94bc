/*
 * Supplies the current non-null AppStatus through a single getter.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.request;

import org.jetbrains.annotations.NotNull;

public interface RequestProvider {

    @NotNull AppStatus get();
    
}
