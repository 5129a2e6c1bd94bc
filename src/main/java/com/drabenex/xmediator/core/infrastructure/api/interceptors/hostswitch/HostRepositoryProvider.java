/*
 * Defers building a message from a HostSwitchRoutingUtils instance until invoke runs. Index 0
 * calls routingLogMessage and every other index calls fallbackRoutingLogMessage, each time with
 * the stored utils.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch;

import kotlin.jvm.functions.Function0;

public final class HostRepositoryProvider implements Function0 {

    public final int index;

    public final HostSwitchRoutingUtils utils;

    public HostRepositoryProvider(HostSwitchRoutingUtils hostSwitchRoutingUtils, int index) {
        this.index = index;
        this.utils = hostSwitchRoutingUtils;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return HostSwitchRoutingUtils.routingLogMessage(this.utils);
            default:
                return HostSwitchRoutingUtils.fallbackRoutingLogMessage(this.utils);
        }
    }
}
