/*
 * Implements DelegateCallback only by keeping a ViewDelegate reference.
 */
package com.tappx.ads;

public final class DelegateHolder implements DelegateCallback {
    
    public final ViewDelegate delegate;

    
    public DelegateHolder(ViewDelegate delegate) {
        this.delegate = delegate;
    }
}
