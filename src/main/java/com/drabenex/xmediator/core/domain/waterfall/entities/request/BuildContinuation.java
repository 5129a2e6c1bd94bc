/*
 * Carries the paused state of build on an AdRequest2 between its suspension points: the Z$ and L$
 * fields keep values build needs after it resumes, label marks where it stopped, and invokeSuspend
 * stores the awaited result and calls build again on the same factory object with this
 * continuation.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.request;

import com.drabenex.xmediator.core.api.Banner;
import com.drabenex.xmediator.core.api.entities.CustomProperties;
import com.drabenex.xmediator.core.api.entities.UserProperties;
import com.drabenex.xmediator.core.domain.core.CoreContext;
import com.drabenex.xmediator.core.domain.prebid.entities.PrebidInfo;
import com.drabenex.xmediator.core.domain.tracking.DeviceInfo2;
import com.drabenex.xmediator.core.domain.waterfall.entities.Waterfall;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallRequestFactory", f = "WaterfallRequestFactory.kt", l = {61, 64}, m = "build")
public final class BuildContinuation extends ContinuationImpl {
    // This class only carries the Z$ and L$ fields; nothing here reads or writes them.
    public boolean Z$0;
    public boolean Z$1;
    public AdRequest2 L$0;
    public Waterfall L$1;
    public PrebidInfo L$2;
    public CustomProperties L$3;
    public Map L$4;
    public String L$5;
    public AdType L$6;
    public String L$7;
    public String L$8;
    public Banner.Size L$9;
    public CoreContext L$10;
    public DeviceInfo2 L$11;
    public UserProperties L$12;
    public AppStatus L$13;
    // Low bits hold the resume point; invokeSuspend adds the sign bit, so a label of 1 becomes
    // Integer.MIN_VALUE + 1.
    public int label;
    public Object result;
    public final AdRequest2 factory;

    /**
     * Create a new continuation used to resume the target suspend call once it is complete.
     */
    public BuildContinuation(AdRequest2 configuration, ContinuationImpl completion) {
        super(completion);
        this.factory = configuration;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        // Stored first so build can read the awaited value from this object when it is entered
        // again.
        this.result = result;
        // the sign bit marks the call as resumed so build continues from the saved state
        this.label |= Integer.MIN_VALUE;
        return factory.build(null, null, null, null, this);
    }
}
