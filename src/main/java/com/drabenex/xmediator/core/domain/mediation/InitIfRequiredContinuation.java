/*
 * Resumable state for initIfRequired on AdapterLoader, the longest of these flows with four
 * suspension points. initConfig, application, activityRef, wrapper and firstResult keep values
 * across them, and label marks which one to resume at. invokeSuspend saves the delivered result
 * and re-enters initIfRequired with this object.
 */
package com.drabenex.xmediator.core.domain.mediation;

import android.app.Application;

import com.drabenex.xmediator.core.domain.initialization.entities.InitPartner;

import java.lang.ref.WeakReference;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.mediation.MediationNetworkWrapper", f = "MediationNetworkWrapper.kt", l = {47, 46, 202, 63}, m = "initIfRequired")
public final class InitIfRequiredContinuation extends ContinuationImpl {
    public InitPartner initConfig;
    public Application application;
    public WeakReference activityRef;
    // result is replaced on every resume, so a value still needed after a later suspension has to
    // live in a separate field such as this one.
    public Object firstResult;
    public int label;
    public final AdapterLoader owner;
    public AdapterLoader wrapper;
    public Object result;

    public InitIfRequiredContinuation(AdapterLoader owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // Flags the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.owner.initIfRequired(null, null, null, this);
    }
}
