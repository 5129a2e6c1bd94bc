/*
 * Starts initialization from an Activity, a string and InitSettings, and reports through two
 * callbacks, one taking an InitResult and the other a MediationResult. getState exposes the
 * current AdStatus.
 */
package com.drabenex.xmediator.core.domain.initialization;

import android.app.Activity;

import com.drabenex.xmediator.core.api.entities.InitResult;
import com.drabenex.xmediator.core.api.entities.InitSettings;
import com.drabenex.xmediator.core.api.entities.MediationResult;
import com.drabenex.xmediator.core.domain.initialization.entities.AdStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface Initializer {
    @NotNull
    AdStatus getState();

    void initialize(@NotNull Activity activity, @NotNull String str, @NotNull InitSettings initSettings, @NotNull Function1<? super InitResult, Unit> function1, @NotNull Function1<? super MediationResult, Unit> function12);
}
