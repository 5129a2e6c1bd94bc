/*
 * Declares a single operation for destroying a LoadedAd.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadedAd;

import org.jetbrains.annotations.NotNull;

public interface AdDestroyer {
    void destroyAd(@NotNull LoadedAd ad);
}
