/*
 * Declares one callback through which non-null impression data is handed to a listener.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking;

import com.drabenex.xmediator.core.api.entities.ImpressionData;

import org.jetbrains.annotations.NotNull;

public interface ImpressionListener {
    void notifyImpression(@NotNull ImpressionData impressionData);
}
