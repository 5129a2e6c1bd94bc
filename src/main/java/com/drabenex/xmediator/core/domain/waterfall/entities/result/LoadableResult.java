/*
 * Extends ResultProvider with access to a primary and a fallback Loadable, both non-null, plus a
 * setter for a nullable FullscreenAd2.ExpirationHandler listener.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.result;

import com.drabenex.xmediator.core.domain.fullscreen.FullscreenAd2;
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LoadableResult extends ResultProvider {

    @NotNull Loadable getLoadable();
    void setFullScreenListener(@Nullable FullscreenAd2.ExpirationHandler listener);
    @NotNull Loadable getFallbackLoadable();

}
