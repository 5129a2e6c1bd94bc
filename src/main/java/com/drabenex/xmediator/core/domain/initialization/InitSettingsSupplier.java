/*
 * Defers building a message that describes an app key and its InitSettings until invoke is called.
 */
package com.drabenex.xmediator.core.domain.initialization;

import com.drabenex.xmediator.core.api.entities.InitSettings;

import kotlin.jvm.functions.Function0;

// Shared body for two lambdas over the init settings; kind picks the one to run.
public final class InitSettingsSupplier implements Function0 {
    public final int kind;
    public final String appKey;
    public final InitSettings settings;

    public InitSettingsSupplier(String appKey, InitSettings settings, int kind) {
        this.kind = kind;
        this.appKey = appKey;
        this.settings = settings;
    }

    @Override
    public final Object invoke() {
        // Kind 0 uses the DefaultSettingsInitializer formatter and any other kind uses
        // InitSettingsMessages.describe; both receive the same captured app key and settings.
        switch (kind) {
            case 0:
                return DefaultSettingsInitializer.initSettingsMessage(appKey, settings);
            default:
                return InitSettingsMessages.describe(appKey, settings);
        }
    }
}
