/*
 * Holds the paused state of buildNext on an AdRequest2 across its suspension points: the boolean
 * and object fields keep values such as the InternalLoadResult, Phase and GlobalStatsReport that
 * are still needed after resuming, label records the stop point, and invokeSuspend feeds the
 * awaited result back by calling buildNext on the same factory object.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.request;

import com.drabenex.xmediator.core.api.entities.CustomProperties;
import com.drabenex.xmediator.core.api.entities.UserProperties;
import com.drabenex.xmediator.core.domain.core.CoreContext;
import com.drabenex.xmediator.core.domain.prebid.entities.PrebidInfo;
import com.drabenex.xmediator.core.domain.tracking.DeviceInfo2;
import com.drabenex.xmediator.core.domain.tracking.GlobalStatsReport;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.Phase;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallRequestFactory", f = "WaterfallRequestFactory.kt", l = {87, 95}, m = "buildNext")
public final class BuildNextContinuation extends ContinuationImpl {
    // The Z$ and L$ fields are only carried by this class; nothing here reads or writes them, and
    // their types fix what each slot may hold.
    public boolean Z$0;
    public boolean Z$1;
    public AdRequest2 L$0;
    public InternalLoadResult L$1;
    public Phase L$2;
    public PrebidInfo L$3;
    public CustomProperties L$4;
    public Map L$5;
    public List L$6;
    public String L$7;
    public AdType L$8;
    public DeviceInfo2 L$9;
    public CoreContext L$10;
    public String L$11;
    public UserProperties L$12;
    public GlobalStatsReport L$13;
    // Resume point in the low bits; once the sign bit is set, label is negative, for example 2
    // becomes Integer.MIN_VALUE + 2.
    public int label;
    public Object result;
    public final AdRequest2 factory;

    /**
     * Create a new continuation used to resume the target suspend call once it is complete.
     */
    public BuildNextContinuation(AdRequest2 configuration, ContinuationImpl completion) {
        super(completion);
        this.factory = configuration;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // the sign bit marks the call as resumed so buildNext continues from the saved state
        this.label |= Integer.MIN_VALUE;
        // Passes null for buildNext's five leading parameters and this object last, so the state
        // it resumes with is the one saved in these fields.
        return factory.buildNext(null, null, null, null, null, this);
    }
}
