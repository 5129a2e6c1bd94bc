/*
 * Throws ClassCastException for any non-null argument and lets null pass.
 */
package com.tappx.ads;

public abstract class TypeAssertions {

    
    public static void assertNull(Object object) {
        if (object != null) {
            throw new ClassCastException();
        }
    }
}
