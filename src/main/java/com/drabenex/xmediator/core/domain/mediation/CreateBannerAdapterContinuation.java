/*
 * Resumable state for createBannerAdapter on AdapterLoader. Unlike the other adapter continuations
 * it also keeps the BannerSize, so the requested size is at hand after a suspension, and wrapper
 * keeps a second AdapterLoader reference. invokeSuspend saves the delivered result and re-enters
 * createBannerAdapter with this object.
 */
package com.drabenex.xmediator.core.domain.mediation;

import android.app.Application;

import com.drabenex.xmediator.core.domain.banner.BannerSize;

import java.lang.ref.WeakReference;
import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.mediation.MediationNetworkWrapper", f = "MediationNetworkWrapper.kt", l = {161, 158}, m = "createBannerAdapter")
public final class CreateBannerAdapterContinuation extends ContinuationImpl {
    public MediationNetwork network;
    public Application application;
    // Being a WeakReference, this can lose its activity during a suspension, so a read after
    // resuming may return null.
    public WeakReference activityRef;
    public Map params;
    public BannerSize size;
    public int label;
    public final AdapterLoader owner;
    public AdapterLoader wrapper;
    public Object result;

    public CreateBannerAdapterContinuation(AdapterLoader owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // Flags the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.owner.createBannerAdapter(null, null, null, null, this);
    }
}
