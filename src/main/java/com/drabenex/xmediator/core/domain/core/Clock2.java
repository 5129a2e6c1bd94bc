/*
 * Abstracts a source of the current time as one long reading.
 */
package com.drabenex.xmediator.core.domain.core;

public interface Clock2 {
    long now();
}
