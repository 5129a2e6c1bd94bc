package com.drabenex.xmediator.consent.domain;

/**
 * Marker interface that declares no methods, so implementers owe none.
 */
public interface ConsentPort {
}
