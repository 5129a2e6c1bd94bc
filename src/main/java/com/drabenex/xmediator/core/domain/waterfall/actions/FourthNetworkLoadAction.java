/*
 * Implements the load step by passing the adapter configuration's params, the application, the
 * weak activity reference and the continuation to the loader's fourth-network load. The result is
 * returned unchanged. With no fields, one instance can serve any number of loads.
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

import continuations.ContinuationImpl;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FourthNetworkLoadAction implements AdapterLoadStep{
    @Override
    @Nullable
    public final Object loadNetwork(
        @NotNull AdapterLoader adapterLoader,
        @NotNull WaterfallAdapterConfiguration adapterConfiguration,
        @NotNull Application application,
        @NotNull WeakReference<Activity> activity,
        @NotNull Continuation<? super Either<? extends AdapterLoadError, ? extends Loadable>> continuation) {
        // The cast requires a ContinuationImpl. Any other Continuation makes this throw
        // ClassCastException before the loader runs, and the returned Object is the loader's own
        // Either or suspension marker.
        return adapterLoader.loadFourthNetwork(adapterConfiguration.params, application, activity, (ContinuationImpl) continuation);
    }
}
