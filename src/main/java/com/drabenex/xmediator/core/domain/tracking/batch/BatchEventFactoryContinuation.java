/*
 * Keeps the suspended state of BatchEventFactory.create while it waits. That state is the factory,
 * context, tracking event, user properties, consent, session scope, stats report, two strings and
 * one long. When the wait ends, invokeSuspend stores the outcome and re-enters create with this
 * object.
 */
package com.drabenex.xmediator.core.domain.tracking.batch;

import com.drabenex.xmediator.core.api.entities.UserProperties;
import com.drabenex.xmediator.core.domain.consent.CmpEnrichedConsent;
import com.drabenex.xmediator.core.domain.tracking.GlobalStatsReport;
import com.drabenex.xmediator.core.domain.tracking.SessionScope;
import com.drabenex.xmediator.core.domain.tracking.TrackingEvent;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.tracking.batch.BatchEventFactory", f = "BatchEventFactory.kt", l = {46,
        49}, m = "create")
public final class BatchEventFactoryContinuation extends ContinuationImpl {
    // The L$ fields hold object locals of create that must survive a suspension, and J$0 holds its
    // one long local.
    public BatchEventFactory L$0;
    public BatchEventContext L$1;
    public String L$2;
    public TrackingEvent L$3;
    public String L$4;
    public UserProperties L$5;
    public CmpEnrichedConsent L$6;
    public SessionScope L$7;
    public GlobalStatsReport L$8;
    public long J$0;
    public Object result;
    public int label;
    public final BatchEventFactory this$0;

    public BatchEventFactoryContinuation(BatchEventFactory batchEventFactory, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = batchEventFactory;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Sets the sign bit of label to flag a resumption and leaves the state index in the lower
        // bits unchanged.
        this.label |= Integer.MIN_VALUE;
        // The null arguments carry nothing. The values create needs come back through this
        // object's fields, and the call may return a suspension marker again.
        return this.this$0.create(null, null, null, this);
    }
}
