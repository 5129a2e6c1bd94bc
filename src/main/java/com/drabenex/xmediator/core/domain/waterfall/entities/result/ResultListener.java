/*
 * Callback that receives each non-null LoadedAd result through onResult.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.result;

import org.jetbrains.annotations.NotNull;

public interface ResultListener {

    void onResult(@NotNull LoadedAd result);

}
