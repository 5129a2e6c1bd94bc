/*
 * Defines one step of loading a waterfall adapter as a suspendable call. An implementation
 * receives the loader, the adapter's configuration, the application and a weakly held activity. It
 * completes with either a load error or a loaded ad through the continuation.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;

import android.app.Activity;
import android.app.Application;

import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.mediation.AdapterLoader;
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallAdapterConfiguration;

import java.lang.ref.WeakReference;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdapterLoadStep {
    /**
     * Returns the Either directly when finished at once, otherwise the Kotlin coroutine suspension
     * marker.
     */
    @Nullable
    Object loadNetwork(
            @NotNull AdapterLoader adapterLoader,
            @NotNull WaterfallAdapterConfiguration adapterConfiguration,
            @NotNull Application application,
            @NotNull WeakReference<Activity> activity,
            @NotNull Continuation<? super Either<? extends AdapterLoadError, ? extends Loadable>> continuation);
}
