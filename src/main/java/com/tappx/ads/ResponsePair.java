/*
 * Pairs an AdContainer with a timestamp, both fixed at construction.
 */
package com.tappx.ads;

public final class ResponsePair {
    public final AdContainer container;
    public final long timestamp;

    public ResponsePair(AdContainer container, long timestamp) {
        this.container = container;
        this.timestamp = timestamp;
    }
}
