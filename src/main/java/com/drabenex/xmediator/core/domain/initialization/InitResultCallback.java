/*
 * Adapts a one-argument callback. It routes each incoming value, together with the captured
 * initializer and the caller's callback, to a static handler on DefaultSettingsInitializer, and
 * whatever that handler returns becomes this callback's result.
 */
package com.drabenex.xmediator.core.domain.initialization;

import com.drabenex.xmediator.core.api.entities.InitResult;
import com.drabenex.xmediator.core.api.entities.MediationResult;

import kotlin.jvm.functions.Function1;

// Shared body for the init and mediation result callbacks; kind picks the one to run.
public final class InitResultCallback implements Function1 {
    public final int kind;
    public final DefaultSettingsInitializer initializer;
    public final Function1 callback;

    public InitResultCallback(DefaultSettingsInitializer initializer, Function1 callback, int kind) {
        this.kind = kind;
        this.initializer = initializer;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object o) {
        // Kind 0 expects an InitResult and every other kind a MediationResult. A value of the
        // wrong type throws ClassCastException before any handler runs, while null passes through
        // the cast.
        switch (kind) {
            case 0:
                {
                    InitResult result = (InitResult) o;
                    return DefaultSettingsInitializer.onInitResult(initializer, callback, result);
                }
            default:
                {
                    MediationResult result = (MediationResult) o;
                    return DefaultSettingsInitializer.onMediationResult(initializer, callback, result);
                }
        }
    }
}
