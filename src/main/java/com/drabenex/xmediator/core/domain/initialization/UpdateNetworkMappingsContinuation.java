/*
 * Holds what SdkInitializer.updateNetworkMappings carries between its steps: the owner, the
 * mappings map in use, the last result and the label int.
 */
package com.drabenex.xmediator.core.domain.initialization;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Continuation state of updateNetworkMappings.
@qi.e_2(c = "com.drabenex.xmediator.core.domain.initialization.Initialize", f = "Initialize.kt", l = {239, 241}, m = "updateNetworkMappings")
public final class UpdateNetworkMappingsContinuation extends qi.c {
    public SdkInitializer owner;
    public Map mappings;
    public Object result;
    public int label;
    public final SdkInitializer initializer;

    public UpdateNetworkMappingsContinuation(SdkInitializer initializer, qi.c completion) {
        super(completion);
        this.initializer = initializer;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Setting only the sign bit keeps the low bits, so a label of 1 becomes 0x80000001, before
        // the static method is called again with a null map and this object.
        label |= Integer.MIN_VALUE;
        return SdkInitializer.updateNetworkMappings(initializer, (Map) null, (qi.c) this);
    }
}
