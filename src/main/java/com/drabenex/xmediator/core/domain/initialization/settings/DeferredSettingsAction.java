/*
 * Lazy zero-argument action that builds one of two messages about a Settings2 owner when invoked.
 * Kind 0 selects the settings message, and every other kind, negative ones included, selects the
 * placements message.
 */
package com.drabenex.xmediator.core.domain.initialization.settings;

import kotlin.jvm.functions.Function0;

public final class DeferredSettingsAction
        implements Function0 {
    public final int kind;
    public final Settings2 owner;

    public DeferredSettingsAction(Settings2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return DefaultSettingsService.settingsMessage(this.owner);
            }
            default: {
                return DefaultSettingsService.placementsMessage(this.owner);
            }
        }
    }
}
