/*
 * Resumable state for createAppOpenAdapter on AdapterLoader. network, application, activityRef and
 * params keep the creation inputs across suspension, and label records which of the two suspension
 * points to resume at. invokeSuspend saves the delivered result and re-enters createAppOpenAdapter
 * with this object.
 */
package com.drabenex.xmediator.core.domain.mediation;

import android.app.Application;

import java.lang.ref.WeakReference;
import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.mediation.MediationNetworkWrapper", f = "MediationNetworkWrapper.kt", l = {127, 126}, m = "createAppOpenAdapter")
public final class CreateAppOpenAdapterContinuation extends ContinuationImpl {
    public MediationNetwork network;
    public Application application;
    // The activity is held through a WeakReference, so it may be cleared while the coroutine is
    // suspended and then read back as null.
    public WeakReference activityRef;
    public Map params;
    public int label;
    public final AdapterLoader owner;
    public Object result;

    public CreateAppOpenAdapterContinuation(AdapterLoader owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // Flags the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.owner.createAppOpenAdapter(null, null, null, this);
    }
}
