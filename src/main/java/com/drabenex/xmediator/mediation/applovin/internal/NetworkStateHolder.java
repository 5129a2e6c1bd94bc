/*
 * Shares one volatile state across threads; it starts at UNKNOWN.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

public abstract class NetworkStateHolder {
    public static volatile ButtonType currentState = ButtonType.UNKNOWN;
    public NetworkStateHolder() {}
}
