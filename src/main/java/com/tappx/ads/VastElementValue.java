/*
 * Final VastElementBase that only passes an owner and an int key to the base constructor.
 */
package com.tappx.ads;

public final class VastElementValue extends VastElementBase {

    
    public VastElementValue(final Object owner, final int key) {
        super(owner, key);
    }
}
