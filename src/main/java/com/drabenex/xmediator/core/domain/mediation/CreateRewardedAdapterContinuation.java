/*
 * Resumable state for createRewardedAdapter on AdapterLoader. network, application, activityRef,
 * params and wrapper keep their values across the two suspension points, and label marks where to
 * resume. invokeSuspend saves the delivered result and re-enters createRewardedAdapter with this
 * object.
 */
package com.drabenex.xmediator.core.domain.mediation;

import android.app.Application;

import java.lang.ref.WeakReference;
import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.mediation.MediationNetworkWrapper", f = "MediationNetworkWrapper.kt", l = {142, 140}, m = "createRewardedAdapter")
public final class CreateRewardedAdapterContinuation extends ContinuationImpl {
    public MediationNetwork network;
    public Application application;
    // Weakly held activity: while the coroutine waits it can be collected, leaving this reference
    // empty by the time work resumes.
    public WeakReference activityRef;
    public Map params;
    public int label;
    public final AdapterLoader owner;
    public AdapterLoader wrapper;
    public Object result;

    public CreateRewardedAdapterContinuation(AdapterLoader owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // Flags the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.owner.createRewardedAdapter(null, null, null, this);
    }
}
