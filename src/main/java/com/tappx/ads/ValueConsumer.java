/*
 * Single-method callback that takes one untyped value and returns nothing.
 */
package com.tappx.ads;

public interface ValueConsumer {
    void accept(Object value);
}
