/*
 * Contract for turning a set of exit reasons into exit details.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.repository;

import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.AppExitReason;
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.model.AppExitInfo;

import java.util.Set;

import org.jetbrains.annotations.Nullable;

public interface AppExitReasonResolver {
    /**
     * Both the reason set and the returned details may be null.
     */
    @Nullable
    AppExitInfo resolveReason(@Nullable Set<? extends AppExitReason> reasons);
}
